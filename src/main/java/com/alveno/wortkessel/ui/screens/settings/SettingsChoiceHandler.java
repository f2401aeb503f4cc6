/*
 * Single-argument callback that checks an option against the captured q3_2 state through one of
 * three SettingsScreenKt functions, one each for theme modes, CEFR levels and locales.
 */
package com.alveno.wortkessel.ui.screens.settings;

import app.dispatch.q3_2;

import com.alveno.wortkessel.core.model.AppLocale;
import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.core.model.ThemeMode;

import kotlin.jvm.functions.Function1;

public final class SettingsChoiceHandler implements Function1 {
   public SettingsChoiceHandler(q3_2 state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke(Object option) {
      // Kind 2, and every other value except 0 and 1, treats the argument as an AppLocale.
      switch (this.kind) {
         case 0:
            return SettingsScreenKt.isThemeModeSelected(this.state, (ThemeMode) option);
         case 1:
            return SettingsScreenKt.isCefrLevelSelected(this.state, (CEFRLevel)option);
         default:
            return SettingsScreenKt.isLocaleSelected(this.state, (AppLocale)option);
      }
   }

   public final int kind;
   public final q3_2 state;
}
