/*
 * Captures a back action, a selection callback, a title, a subtitle and two ints, then replays
 * them with the two invoke arguments into one of two screen functions. Kind 0 calls
 * PrateritumCardsScreenKt.renderPrateritumCardsScreen. Every other kind calls
 * StarkeCardsScreenKt.showStarkeCardsScreen with the same argument list.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import ia.a_2;

/** Composable lambda thunk dispatching to PrateritumCardsScreenKt or StarkeCardsScreenKt. */
public final class GrammarCardShellRenderer implements ia.e_2 {
   public final int kind;
   public final a_2 onBack;
   public final ia.c_2 onSelect;
   public final String title;
   public final String subtitle;
   public final int changed;
   public final int defaults;

   /**
    * kind is the last parameter, so the caller decides the target, and only the value 0 is singled
    * out.
    */
   public GrammarCardShellRenderer(a_2 onBack, ia.c_2 onSelect, String title, String subtitle, int changed, int defaults, int kind) {
      super();
      this.kind = kind;
      this.onBack = onBack;
      this.onSelect = onSelect;
      this.title = title;
      this.subtitle = subtitle;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      Object result;
      switch (this.kind) {
         case 0:
            result = PrateritumCardsScreenKt.renderPrateritumCardsScreen(
               this.onBack,
               this.onSelect,
               this.title,
               this.subtitle,
               this.changed,
               this.defaults,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
            break;
         default:
            result = StarkeCardsScreenKt.showStarkeCardsScreen(
               this.onBack,
               this.onSelect,
               this.title,
               this.subtitle,
               this.changed,
               this.defaults,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
      }

      // Passes the target's return value back as it is.
      return result;
   }
}
