/*
 * Routes a four-argument invoke, together with the bound navController, to one of nine
 * RootNavHostKt functions chosen by the variant. Eight branches treat the arguments as t.k, p5.k,
 * b1.o_2 and Integer, while variant 6 treats all four as Strings for navigateToReviewHub. The
 * object holds no state beyond these two fields.
 */
package com.alveno.wortkessel.ui.navigation;

import p5.b0_2;

// Four-argument lambda bound to the nav controller: destination composables, or a four-string navigation call.
public final class NavArgLambda implements ia.g_2 {
   public final int variant;
   public final b0_2 navController;

   public NavArgLambda(b0_2 navController, int variant) {
      this.variant = variant;
      this.navController = navController;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth) {
      switch (this.variant) {
         case 0:
            return RootNavHostKt.routeDestination(this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 1:
            return RootNavHostKt.routeScreen(this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 2:
            return RootNavHostKt.routeContent(this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 3:
            return RootNavHostKt.routePage(this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 4:
            return RootNavHostKt.routeEntry(this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 5:
            return RootNavHostKt.routeBody(this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 6:
            // This is the only branch that casts to String; the t.k, p5.k, b1.o_2 and Integer
            // argument types here, or Strings in any other branch, throw ClassCastException on
            // invoke.
            return RootNavHostKt.navigateToReviewHub(this.navController, (String)first, (String)second, (String)third, (String)fourth);
         case 7:
            return RootNavHostKt.routePanel(this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         // Variant 8 and every number outside 0 to 7 reach navGraphDefault.
         default:
            return RootNavHostKt.navGraphDefault(this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
      }
   }
}
