/*
 * Passes the stored tab item to navigationBarItem for variant 0, or to bottomBarContent for any
 * other variant, together with the composer and flags received on each invoke.
 */
package com.alveno.wortkessel.ui.navigation;

// Composable lambda rendering a tab item; the variant picks the target composable.
public final class TabItemLambda implements ia.e_2 {
   public final int variant;
   public final TabItem item;

   public TabItemLambda(TabItem item, int variant) {
      this.variant = variant;
      this.item = item;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      b1.o_2 composer = (b1.o_2)first;
      // Unboxing fails with NullPointerException if the second argument is null.
      int flags = (Integer)second;
      switch (this.variant) {
         case 0:
            return RootNavHostKt.navigationBarItem(this.item, composer, flags);
         default:
            return RootNavHostKt.bottomBarContent(this.item, composer, flags);
      }
   }
}
