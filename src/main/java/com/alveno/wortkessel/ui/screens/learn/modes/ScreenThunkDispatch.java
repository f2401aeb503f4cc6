/*
 * Holds two q1_2 state values and, on a no-argument invoke, passes both in stored order to a
 * toggle function. Variant 0 calls toggleFirstPanel, variant 1 calls toggleSecondPanel, and any
 * other variant calls the review edit modal's toggleSortByLevel.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.q1_2;

public final class ScreenThunkDispatch implements ia.a_2 {
   public final int variant;
   public final q1_2 first;
   public final q1_2 second;

   public ScreenThunkDispatch(q1_2 first, q1_2 second, int variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            return DictionaryPickScreenKt.toggleFirstPanel(this.first, this.second);
         case 1:
            return DictionaryPickScreenKt.toggleSecondPanel(this.first, this.second);
         default:
            return ReviewEditModalKt.toggleSortByLevel(this.first, this.second);
      }
   }
}
