/*
 * Routes a three-argument invoke to one of eight RootNavHostKt functions, chosen by the variant
 * stored at construction. Each branch casts the first argument, casts the second to b1.o_2 and
 * unboxes the third to an int flags value, then delegates with the bound container and
 * navController. The two constructors take the same parameter types in swapped order and fill the
 * same fields, so the one a caller uses does not change behaviour.
 */
package com.alveno.wortkessel.ui.navigation;

import c0.w1_2;

import com.alveno.wortkessel.AppContainer;

import ia.f_2;

import p5.b0_2;

// Three-argument composable lambda bound to the container and nav controller; the variant picks the target.
public final class ContainerLambda implements f_2 {
   public final int variant;
   public final AppContainer container;
   public final b0_2 navController;

   public ContainerLambda(AppContainer container, b0_2 navController, int variant) {
      this.variant = variant;
      this.container = container;
      this.navController = navController;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      // Each branch unboxes the third argument through (Integer), so a null third argument throws
      // NullPointerException whatever the variant.
      switch (this.variant) {
         case 0:
            {
               // Only variant 0 casts the first argument to w1_2 instead of p5.k, and only it
               // passes navController before container.
               w1_2 padding = (w1_2)first;
               b1.o_2 composer = (b1.o_2)second;
               int flags = (Integer)third;
               return RootNavHostKt.paddedNavGraph(this.navController, this.container, padding, composer, flags);
            }
         case 1:
            {
               p5.k entry = (p5.k)first;
               b1.o_2 composer = (b1.o_2)second;
               int flags = (Integer)third;
               return RootNavHostKt.containerNavGraph(this.container, this.navController, entry, composer, flags);
            }
         case 2:
            {
               p5.k entry = (p5.k)first;
               b1.o_2 composer = (b1.o_2)second;
               int flags = (Integer)third;
               return RootNavHostKt.containerDestination(this.container, this.navController, entry, composer, flags);
            }
         case 3:
            {
               p5.k entry = (p5.k)first;
               b1.o_2 composer = (b1.o_2)second;
               int flags = (Integer)third;
               return RootNavHostKt.containerScreen(this.container, this.navController, entry, composer, flags);
            }
         case 4:
            {
               p5.k entry = (p5.k)first;
               b1.o_2 composer = (b1.o_2)second;
               int flags = (Integer)third;
               return RootNavHostKt.containerPanel(this.container, this.navController, entry, composer, flags);
            }
         case 5:
            {
               p5.k entry = (p5.k)first;
               b1.o_2 composer = (b1.o_2)second;
               int flags = (Integer)third;
               return RootNavHostKt.containerDetail(this.container, this.navController, entry, composer, flags);
            }
         case 6:
            {
               p5.k entry = (p5.k)first;
               b1.o_2 composer = (b1.o_2)second;
               int flags = (Integer)third;
               return RootNavHostKt.containerSheet(this.container, this.navController, entry, composer, flags);
            }
         // Variant 7 and every number outside 0 to 6 reach containerFooter, so a new target needs
         // its own case label above this one.
         default:
            {
               p5.k entry = (p5.k)first;
               b1.o_2 composer = (b1.o_2)second;
               int flags = (Integer)third;
               return RootNavHostKt.containerFooter(this.container, this.navController, entry, composer, flags);
            }
      }
   }

   /**
    * navController comes first here, while the other constructor takes container first.
    */
   public ContainerLambda(b0_2 navController, AppContainer container, int variant) {
      this.variant = variant;
      this.navController = navController;
      this.container = container;
   }
}
