/*
 * Captures thirteen arguments for an answer handler in YesNoScreenKt. When invoked with no
 * arguments, it hands them all in constructor order to launchKnownAnswer for variant 0, or to
 * launchAlternateAnswer for any other variant. The same final fields feed both targets, so the two
 * variants differ only in which function receives them.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.o1_2;
import app.dispatch.q1_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.components.Haptics;

public final class YesNoActionDispatch implements ia.a_2 {
   public final int variant;
   public final ua.u_2 item;
   public final Word word;
   public final AppContainer container;
   public final ia.c_2 callback;
   public final Haptics haptics;
   public final p1.p_2 feedback;
   public final float scale;
   public final u.c_2 animA;
   public final u.c_2 animB;
   public final q1_2 state;
   public final o1_2 colorA;
   public final o1_2 colorB;
   public final o1_2 colorC;

   public YesNoActionDispatch(ua.u_2 item, Word word, AppContainer container, ia.c_2 callback, Haptics haptics, p1.p_2 feedback, float scale, u.c_2 animA, u.c_2 animB, q1_2 state, o1_2 colorA, o1_2 colorB, o1_2 colorC, int variant) {
      this.variant = variant;
      this.item = item;
      this.word = word;
      this.container = container;
      this.callback = callback;
      this.haptics = haptics;
      this.feedback = feedback;
      this.scale = scale;
      this.animA = animA;
      this.animB = animB;
      this.state = state;
      this.colorA = colorA;
      this.colorB = colorB;
      this.colorC = colorC;
   }

   @Override
   public final Object invoke() {
      // Fields are read into locals in a different order from the call, but the call passes
      // colorA, colorB and colorC last in that order. The read order therefore has no effect on
      // what each target receives.
      int variant = this.variant;
      o1_2 colorC = this.colorC;
      o1_2 colorB = this.colorB;
      ua.u_2 item = this.item;
      Word word = this.word;
      AppContainer container = this.container;
      ia.c_2 callback = this.callback;
      Haptics haptics = this.haptics;
      p1.p_2 feedback = this.feedback;
      float scale = this.scale;
      u.c_2 animA = this.animA;
      u.c_2 animB = this.animB;
      q1_2 state = this.state;
      o1_2 colorA = this.colorA;
      switch (variant) {
         case 0:
            return YesNoScreenKt.launchKnownAnswer(item, word, container, callback, haptics, feedback, scale, animA, animB, state, colorA, colorB, colorC);
         default:
            return YesNoScreenKt.launchAlternateAnswer(item, word, container, callback, haptics, feedback, scale, animA, animB, state, colorA, colorB, colorC);
      }
   }
}
