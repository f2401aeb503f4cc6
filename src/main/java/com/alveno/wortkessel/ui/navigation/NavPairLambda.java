/*
 * Forwards a three-argument invoke to cardSlotContent for variant 0 or to pairSlotContent for any
 * other variant, passing the two stored actions in constructor order ahead of the call's own
 * arguments.
 */
package com.alveno.wortkessel.ui.navigation;

import ia.f_2;

// Scoped composable lambda holding two actions; the variant picks the target composable.
public final class NavPairLambda implements f_2 {
   public final int variant;
   public final ia.a_2 firstAction;
   public final ia.a_2 secondAction;

   public NavPairLambda(ia.a_2 firstAction, ia.a_2 secondAction, int variant) {
      this.variant = variant;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      // These casts run before the switch, so every variant needs a c0.z_2 first argument and a
      // non-null Integer third; a null third argument throws NullPointerException when it is
      // unboxed.
      c0.z_2 scope = (c0.z_2)first;
      b1.o_2 composer = (b1.o_2)second;
      int flags = (Integer)third;
      switch (this.variant) {
         case 0:
            return RootNavHostKt.cardSlotContent(this.firstAction, this.secondAction, scope, composer, flags);
         default:
            return RootNavHostKt.pairSlotContent(this.firstAction, this.secondAction, scope, composer, flags);
      }
   }
}
