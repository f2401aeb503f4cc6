/*
 * Returns a value from a single stored argument whose expected type depends on the variant:
 * variant 0 passes it to buildNavigator as an AppContainer, and any other variant passes it to
 * findActivity as a Context.
 */
package com.alveno.wortkessel.ui.navigation;

import android.content.Context;

import com.alveno.wortkessel.AppContainer;

// Zero-argument lambda; the argument is an AppContainer for variant 0 and a Context otherwise.
public final class ContextSupplier implements ia.a_2 {
   public final int variant;
   public final Object argument;

   public ContextSupplier(int variant, Object argument) {
      this.variant = variant;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      Object object;
      switch (this.variant) {
         case 0:
            // The cast is checked only when invoke runs, so a Context stored with variant 0 fails
            // here with ClassCastException, not in the constructor.
            object = (Object)RootNavHostKt.buildNavigator((AppContainer)this.argument);
            break;
         default:
            object = (Object)RootNavHostKt.findActivity((Context)this.argument);
      }

      return object;
   }
}
