/*
 * Stores a payload, a flag and two ints for a two-argument callback. The constructor that starts
 * with the ints and a String sets kind 0 and sends the string to
 * GrammarCardShellKt.redrawCornerBadge. The one that starts with the flag and an ia.e_2 sets kind
 * 1 and sends it to ThemeKt.themeRecomposeContent.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.ui.theme.ThemeKt;

/** Composable lambda thunk dispatching to GrammarCardShellKt or ThemeKt. */
public final class GrammarThemeThunk implements ia.e_2 {
   public final int kind;
   /**
    * Typed Object so it can carry a String for kind 0 or an ia.e_2 for kind 1, and invoke casts it
    * according to kind.
    */
   public final Object payload;
   public final boolean flag;
   public final int changed;
   public final int defaults;

   public GrammarThemeThunk(int changed, int defaults, String payload, boolean flag) {
      super();
      this.kind = 0;
      this.payload = payload;
      this.flag = flag;
      this.changed = changed;
      this.defaults = defaults;
   }

   public GrammarThemeThunk(boolean flag, ia.e_2 payload, int changed, int defaults) {
      super();
      this.kind = 1;
      this.flag = flag;
      this.payload = payload;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      // Both branches pass the stored changed and defaults ahead of the composer and the invoke
      // change value.
      Object result;
      switch (this.kind) {
         case 0:
            result = GrammarCardShellKt.redrawCornerBadge(
               (String) this.payload, this.flag, this.changed, this.defaults, (b1.o_2) composerValue, (Integer) changedValue
            );
            break;
         default:
            result = ThemeKt.themeRecomposeContent(
               this.flag, (ia.e_2) this.payload, this.changed, this.defaults, (b1.o_2) composerValue, (Integer) changedValue
            );
      }

      return result;
   }
}
