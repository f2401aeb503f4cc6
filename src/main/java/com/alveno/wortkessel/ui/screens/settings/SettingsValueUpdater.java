/*
 * Maps an AppSettings value through applyVoice with a String payload when kind is 0, or through
 * applyTheme with a ThemeMode payload otherwise.
 */
package com.alveno.wortkessel.ui.screens.settings;

import com.alveno.wortkessel.core.model.AppSettings;
import com.alveno.wortkessel.core.model.ThemeMode;

import kotlin.jvm.functions.Function1;

public final class SettingsValueUpdater implements Function1 {
   public SettingsValueUpdater(int kind, Object payload) {
      this.kind = kind;
      // The payload's type must match the kind; a mismatch shows up as ClassCastException only
      // when invoke runs.
      this.payload = payload;
   }

   @Override
   public final Object invoke(Object settings) {
      switch (this.kind) {
         case 0:
            return SettingsScreenKt$SettingsScreen$3$1$5$6$1$1.applyVoice((String) this.payload, (AppSettings) settings);
         default:
            return SettingsScreenKt$SettingsScreen$3$1$6$3$1$1.applyTheme((ThemeMode) this.payload, (AppSettings) settings);
      }
   }

   public final int kind;
   public final Object payload;
}
