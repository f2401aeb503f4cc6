/*
 * Bundles up to four captured objects and a boolean so that one zero-argument callback can run one
 * of four actions, chosen by a kind that each constructor fixes. Kind 0 calls
 * RektionCardsScreenKt.toggleBookmark, 1 calls ChooseTranslationKt.onRevealed and 2 calls
 * DictionaryPickScreenKt.startAudioRepeat. Any other kind builds a new n2 from the stored values.
 * invoke casts the generic fields back, so each slot must hold the type its constructor accepted.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.ReviewListName;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.learn.games.ChooseTranslationKt;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;
import com.alveno.wortkessel.ui.screens.learn.modes.DictionaryPickScreenKt;

import ia.a_2;

import java.util.List;

import x0.n2;
import x0.o2_2;

/** Lambda bridge for RektionCardsScreenKt, ChooseTranslationKt, DictionaryPickScreenKt and a library action. */
public final class GrammarActionThunk implements a_2 {
   /**
    * Only the constructors set it, to 0, 1, 2 or 3, and invoke sends 3 to its default branch.
    */
   public final int kind;
   public final boolean flag;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * Kind 1 stores the word in first and the audio in second, the reverse of the parameter order,
    * and invoke reads them back from those same slots.
    */
   public GrammarActionThunk(boolean flag, GameAudio audio, Word word, q1_2 third, q1_2 fourth) {
      super();
      this.kind = 1;
      this.flag = flag;
      this.second = audio;
      this.first = word;
      this.third = third;
      this.fourth = fourth;
   }

   public GrammarActionThunk(Word word, ReviewListName listName, ua.u_2 scope, GrammarDeps deps, boolean flag) {
      super();
      this.kind = 0;
      this.first = word;
      this.second = listName;
      this.third = scope;
      this.fourth = deps;
      this.flag = flag;
   }

   /**
    * Kind 2 keeps the state as a plain Object, and invoke later casts it to q3_2 for
    * startAudioRepeat.
    */
   public GrammarActionThunk(List words, AppContainer container, ia.c_2 callback, boolean flag, q1_2 state) {
      super();
      this.kind = 2;
      this.first = words;
      this.second = container;
      this.third = callback;
      this.flag = flag;
      this.fourth = state;
   }

   public GrammarActionThunk(boolean flag, a_2 first, a_2 second, o2_2 third, ia.c_2 fourth) {
      super();
      this.kind = 3;
      this.flag = flag;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke() {
      // The fields are copied into locals before the switch, and each branch only reads them.
      int kind = this.kind;
      boolean flag = this.flag;
      Object first = this.first;
      Object second = this.second;
      Object third = this.third;
      Object fourth = this.fourth;
      switch (kind) {
         case 0:
            return RektionCardsScreenKt.toggleBookmark((Word) first, (ReviewListName) second, (ua.u_2) third, (GrammarDeps) fourth, flag);
         case 1:
            return ChooseTranslationKt.onRevealed(flag, (GameAudio) second, (Word) first, (q1_2) third, (q1_2) fourth);
         case 2:
            return DictionaryPickScreenKt.startAudioRepeat((List) first, (AppContainer) second, (ia.c_2) third, flag, (q3_2) fourth);
         default:
            // This branch runs no stored code and creates a fresh n2 on every call, so each call
            // of a kind 3 instance returns a new object.
            return new n2(flag, (a_2) first, (a_2) second, (o2_2) third, (ia.c_2) fourth);
      }
   }
}
