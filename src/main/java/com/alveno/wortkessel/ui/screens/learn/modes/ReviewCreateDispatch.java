/*
 * Keeps a callback, an r1.o_2 reference and two ints. On a two-argument invoke it forwards them,
 * with the cast b1.o_2 and unboxed Integer, to the review hub's dictionaryFeature for variant 0 or
 * to recomposeCreateSetScreen for any other variant.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.ui.screens.sets.CreateSetScreenKt;

public final class ReviewCreateDispatch implements ia.e_2 {
   public final int variant;
   public final ia.a_2 callbackA;
   public final r1.o_2 stateRef;
   public final int indexA;
   public final int indexB;

   public ReviewCreateDispatch(ia.a_2 callbackA, r1.o_2 stateRef, int indexA, int indexB, int variant) {
      this.variant = variant;
      this.callbackA = callbackA;
      this.stateRef = stateRef;
      this.indexA = indexA;
      this.indexB = indexB;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.variant) {
         case 0: {
            b1.o_2 composer = (b1.o_2) first;
            // The second argument must be a non-null Integer, since unboxing a null throws
            // NullPointerException before either target runs.
            int intValue = (Integer) second;
            return ReviewHubScreenKt.dictionaryFeature(this.callbackA, this.stateRef, this.indexA, this.indexB, composer, intValue);
         }
         default: {
            b1.o_2 composer = (b1.o_2) first;
            int intValue = (Integer) second;
            return CreateSetScreenKt.recomposeCreateSetScreen(this.callbackA, this.stateRef, this.indexA, this.indexB, composer, intValue);
         }
      }
   }
}
