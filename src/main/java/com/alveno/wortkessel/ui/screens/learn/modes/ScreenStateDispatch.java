/*
 * Stores a list, the container, four state holders and two more values. On a one-argument invoke
 * it casts the argument to e0.r_2 and passes everything to buildWordList for variant 0, or to
 * wordItems for any other variant. The primary and secondary slots change meaning by variant:
 * WortkesselColors and ua.u_2 for the dictionary picker, two q1_2 values for the word list.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import java.util.List;

public final class ScreenStateDispatch implements ia.c_2 {
   public final int variant;
   public final List items;
   public final AppContainer container;
   /**
    * Typed q3_2 while the other three holders are q1_2, yet the constructor accepts a q1_2 for it.
    */
   public final q3_2 stateA;
   public final q1_2 stateB;
   public final q1_2 stateC;
   public final q1_2 stateD;
   public final Object primary;
   public final Object secondary;

   public ScreenStateDispatch(List items, AppContainer container, q1_2 stateA, q1_2 stateB, q1_2 stateC, q1_2 stateD, Object primary, Object secondary, int variant) {
      this.variant = variant;
      this.items = items;
      this.container = container;
      this.stateA = stateA;
      this.stateB = stateB;
      this.stateC = stateC;
      this.stateD = stateD;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.variant) {
         case 0: {
            WortkesselColors colors = (WortkesselColors) this.primary;
            ua.u_2 scope = (ua.u_2) this.secondary;
            e0.r_2 info = (e0.r_2) value;
            return DictionaryPickScreenKt.buildWordList(this.items, this.container, this.stateA, this.stateB, this.stateC, this.stateD, colors, scope, info);
         }
         default: {
            q1_2 primary = (q1_2) this.primary;
            q1_2 secondary = (q1_2) this.secondary;
            e0.r_2 info = (e0.r_2) value;
            return WordListScreenKt.wordItems(this.items, this.container, this.stateA, this.stateB, this.stateC, this.stateD, primary, secondary, info);
         }
      }
   }
}
