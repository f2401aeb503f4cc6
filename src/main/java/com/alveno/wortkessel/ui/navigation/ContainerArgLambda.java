/*
 * Dispatches a four-argument invoke to one of six RootNavHostKt destination functions, chosen by
 * the variant fixed at construction. Every branch passes the bound container and navController
 * first, then the four arguments cast to t.k, p5.k, b1.o_2 and Integer.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.AppContainer;

import p5.b0_2;

// Destination composable lambda bound to the container and nav controller; the variant picks the target.
public final class ContainerArgLambda implements ia.g_2 {
   public final int variant;
   public final b0_2 navController;
   public final AppContainer container;

   // Fixed to variant 5, which takes the default branch.
   public ContainerArgLambda(AppContainer container, b0_2 navController) {
      this.variant = 5;
      this.navController = navController;
      this.container = container;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth) {
      // The casts sit inside each branch, so arguments of the wrong type fail with
      // ClassCastException only when invoke runs, not when the object is built.
      switch (this.variant) {
         case 0:
            return RootNavHostKt.containerHostContent(this.container, this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 1:
            return RootNavHostKt.containerHostScreen(this.container, this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 2:
            return RootNavHostKt.containerHostPage(this.container, this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 3:
            return RootNavHostKt.containerHostPanel(this.container, this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         case 4:
            return RootNavHostKt.containerHostBody(this.container, this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
         // Any variant other than 0 to 4 lands here, including the 5 set by the two-argument
         // constructor and any negative number.
         default:
            return RootNavHostKt.composableContent(this.container, this.navController, (t.k)first, (p5.k)second, (b1.o_2)third, (Integer)fourth);
      }
   }

   /**
    * Unlike the two-argument constructor, this one lets the caller choose any branch by passing
    * its number.
    */
   public ContainerArgLambda(AppContainer container, b0_2 navController, int variant) {
      this.variant = variant;
      this.container = container;
      this.navController = navController;
   }
}
