/*
 * Holds a fixed set of screen arguments and, when invoked with two values, casts them to b1.o_2
 * and Integer and forwards everything to one of three screen functions. The general constructor
 * takes the variant as given, with 0 and 1 reaching refreshFlashcardsScreen and
 * updateFlashcardsScreen. The seven-argument constructor always sets variant 2, which the default
 * branch sends to reviewCardsScreenContent.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.AppContainer;

public final class FlashcardsStepDispatch implements ia.e_2 {
   public final int variant;
   public final AppContainer container;
   public final ia.a_2 callback;
   public final String labelA;
   public final String labelB;
   public final ia.c_2 callbackB;
   public final int indexA;
   public final int indexB;

   public FlashcardsStepDispatch(AppContainer container, ia.a_2 callback, String labelA, String labelB, ia.c_2 dialogCallback, int indexA, int indexB, int variant) {
      this.variant = variant;
      this.container = container;
      this.callback = callback;
      this.labelA = labelA;
      this.labelB = labelB;
      this.callbackB = dialogCallback;
      this.indexA = indexA;
      this.indexB = indexB;
   }

   /**
    * Takes labelA before callback, the reverse of the other constructor's order, and pins variant
    * 2 so callers don't pass it.
    */
   public FlashcardsStepDispatch(AppContainer container, String labelA, ia.a_2 callback, String labelB, ia.c_2 callbackB, int indexA, int indexB) {
      this.variant = 2;
      this.container = container;
      this.labelA = labelA;
      this.callback = callback;
      this.labelB = labelB;
      this.callbackB = callbackB;
      this.indexA = indexA;
      this.indexB = indexB;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.variant) {
         case 0: {
            b1.o_2 composer = (b1.o_2) first;
            // Unboxing the second argument means a null there throws NullPointerException before
            // the target is called.
            int intValue = (Integer) second;
            return FlashcardsScreenKt.refreshFlashcardsScreen(this.container, this.callback, this.labelA, this.labelB, this.callbackB, this.indexA, this.indexB, composer, intValue);
         }
         case 1: {
            b1.o_2 composer = (b1.o_2) first;
            int intValue = (Integer) second;
            return FlashcardsScreenKt.updateFlashcardsScreen(this.container, this.callback, this.labelA, this.labelB, this.callbackB, this.indexA, this.indexB, composer, intValue);
         }
         default: {
            b1.o_2 composer = (b1.o_2) first;
            int intValue = (Integer) second;
            return ReviewCardsScreenKt.reviewCardsScreenContent(this.container, this.callback, this.labelA, this.labelB, this.callbackB, this.indexA, this.indexB, composer, intValue);
         }
      }
   }
}
