/*
 * Maps an AppSettings value to the result of one of two applyChecked functions, each of which also
 * gets the captured enabled flag.
 */
package com.alveno.wortkessel.ui.screens.settings;

import com.alveno.wortkessel.core.model.AppSettings;

import kotlin.jvm.functions.Function1;

public final class BooleanSettingUpdate implements Function1 {
   public BooleanSettingUpdate(int kind, boolean enabled) {
      this.kind = kind;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object settings) {
      // Kind 0 uses the first applyChecked target and every other kind uses the second.
      switch (this.kind) {
         case 0:
            return SettingsScreenKt$SettingsScreen$3$1$5$1$1$1.applyChecked(this.enabled, (AppSettings) settings);
         default:
            return SettingsScreenKt$SettingsScreen$3$1$5$2$1$1.applyChecked(this.enabled, (AppSettings) settings);
      }
   }

   public final int kind;
   public final boolean enabled;
}
