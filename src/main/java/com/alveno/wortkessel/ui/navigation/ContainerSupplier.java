/*
 * Produces a value with no arguments by calling one of four RootNavHostKt functions with the bound
 * container and navController, the variant choosing which. Variant 0 maps to containerStore, 1 to
 * containerRoute, 2 to navigateToContainerRoute, and any other number to navigateToContainerEntry.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.AppContainer;

import p5.b0_2;

// Zero-argument lambda bound to the container and nav controller; the variant picks the target.
public final class ContainerSupplier implements ia.a_2 {
   public final int variant;
   public final AppContainer container;
   public final b0_2 navController;

   public ContainerSupplier(AppContainer container, b0_2 navController, int variant) {
      this.variant = variant;
      this.container = container;
      this.navController = navController;
   }

   @Override
   public final Object invoke() {
      // This local shares its name with the container field but holds the call's result; the calls
      // read the field through this.
      Object container;
      switch (this.variant) {
         case 0:
            container = (Object)RootNavHostKt.containerStore(this.container, this.navController);
            break;
         case 1:
            container = (Object)RootNavHostKt.containerRoute(this.container, this.navController);
            break;
         case 2:
            container = (Object)RootNavHostKt.navigateToContainerRoute(this.container, this.navController);
            break;
         default:
            container = (Object)RootNavHostKt.navigateToContainerEntry(this.container, this.navController);
      }

      return container;
   }

   /**
    * This constructor fills the same fields as the other one and differs only in parameter order.
    */
   public ContainerSupplier(b0_2 navController, AppContainer container, int variant) {
      this.variant = variant;
      this.navController = navController;
      this.container = container;
   }
}
