/*
 * Forwards a two-argument invoke to statusPanel, statusBody or statusFooter by variant, each
 * receiving the same five stored values in the same order, followed by the composer and flags from
 * the call.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.data.AuthLoadError;

// Composable lambda rendering the content status; the variant picks the target composable.
public final class StatusLambda implements ia.e_2 {
   public final int variant;
   public final ContentStatus status;
   public final boolean flag;
   public final AuthLoadError error;
   public final ia.a_2 action;
   public final int changed;

   public StatusLambda(ContentStatus status, boolean flag, AuthLoadError error, ia.a_2 action, int changed, int variant) {
      this.variant = variant;
      this.status = status;
      this.flag = flag;
      this.error = error;
      this.action = action;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      b1.o_2 composer = (b1.o_2)first;
      // A null second argument throws NullPointerException here, before any branch runs.
      int flags = (Integer)second;
      // Variant 0 picks statusPanel and 1 picks statusBody; 2 and any other number, negative ones
      // included, reach statusFooter.
      switch (this.variant) {
         case 0:
            return RootNavHostKt.statusPanel(this.status, this.flag, this.error, this.action, this.changed, composer, flags);
         case 1:
            return RootNavHostKt.statusBody(this.status, this.flag, this.error, this.action, this.changed, composer, flags);
         default:
            return RootNavHostKt.statusFooter(this.status, this.flag, this.error, this.action, this.changed, composer, flags);
      }
   }
}
