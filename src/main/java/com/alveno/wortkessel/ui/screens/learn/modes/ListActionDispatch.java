/*
 * Captures the arguments of a list or editor action and replays them on a no-argument invoke.
 * Variants 0 and 1 come from the ten-argument constructor and hand a word list, ua.u_2,
 * SessionSource, container, callbacks, text, label and state to startCards or startAudioRepeat.
 * The nine-argument constructor fixes variant 2, storing a Word and seven q1_2 values that invoke
 * hands to saveWord. Because the slots are typed Object, the casts in invoke must match what the
 * chosen constructor stored.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.SessionSource;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.dictionary.WordEditorDialogKt;

import java.util.ArrayList;

// The Object slots hold different types depending on the variant; see the casts in invoke().
public final class ListActionDispatch implements ia.a_2 {
   public final int variant;
   /**
    * Typed q3_2, yet both constructors assign a q1_2 to it, so q1_2 must be a subtype of q3_2;
    * variant 2 casts it back to q1_2.
    */
   public final q3_2 state;
   public final Object words;
   public final String text;
   public final Object user;
   public final Object source;
   public final Object container;
   public final Object listener;
   public final Object label;
   public final ia.c_2 callback;

   /**
    * Always sets variant 2. Here the field named words holds a single Word, and user through label
    * hold q1_2 values.
    */
   public ListActionDispatch(ia.c_2 callback, Word words, String text, q1_2 user, q1_2 source, q1_2 container, q1_2 listener, q1_2 label, q1_2 state) {
      this.variant = 2;
      this.callback = callback;
      this.words = words;
      this.text = text;
      this.user = user;
      this.source = source;
      this.container = container;
      this.listener = listener;
      this.label = label;
      this.state = state;
   }

   /**
    * Callers must pass 0 or 1 here. Any other value sends invoke to the saveWord branch, whose
    * casts to Word and q1_2 would not match these arguments.
    */
   public ListActionDispatch(ArrayList words, ua.u_2 user, SessionSource source, AppContainer container, ia.c_2 callback, ia.e_2 listener, String text, String label, q1_2 state, int variant) {
      this.variant = variant;
      this.words = words;
      this.user = user;
      this.source = source;
      this.container = container;
      this.callback = callback;
      this.listener = listener;
      this.text = text;
      this.label = label;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0: {
            ArrayList words = (ArrayList) this.words;
            ua.u_2 user = (ua.u_2) this.user;
            SessionSource source = (SessionSource) this.source;
            AppContainer container = (AppContainer) this.container;
            ia.e_2 listener = (ia.e_2) this.listener;
            String label = (String) this.label;
            q3_2 state = this.state;
            return WordListScreenKt.startCards(words, user, source, container, this.callback, listener, this.text, label, state);
         }
         case 1: {
            ArrayList words = (ArrayList) this.words;
            ua.u_2 user = (ua.u_2) this.user;
            SessionSource source = (SessionSource) this.source;
            AppContainer container = (AppContainer) this.container;
            ia.e_2 listener = (ia.e_2) this.listener;
            String label = (String) this.label;
            q3_2 state = this.state;
            return WordListScreenKt.startAudioRepeat(words, user, source, container, this.callback, listener, this.text, label, state);
         }
         default: {
            Word words = (Word) this.words;
            q1_2 user = (q1_2) this.user;
            q1_2 source = (q1_2) this.source;
            q1_2 container = (q1_2) this.container;
            q1_2 listener = (q1_2) this.listener;
            q1_2 label = (q1_2) this.label;
            q1_2 state = (q1_2) this.state;
            return WordEditorDialogKt.saveWord(this.callback, words, this.text, user, source, container, listener, label, state);
         }
      }
   }
}
