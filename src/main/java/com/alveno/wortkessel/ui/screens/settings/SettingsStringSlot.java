/*
 * Composable slot that renders the captured text through languageLabelRow when kind is 0, or
 * through sectionTitle for any other kind.
 */
package com.alveno.wortkessel.ui.screens.settings;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SettingsStringSlot implements Function2 {
   public SettingsStringSlot(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      Composer composer = (Composer)composerValue;
      // The change value is unboxed before the switch, so a null fails for both kinds.
      int changed = (Integer)changedValue;
      switch (this.kind) {
         case 0:
            return SettingsScreenKt.languageLabelRow(this.text, composer, changed);
         default:
            return SettingsScreenKt.sectionTitle(this.text, composer, changed);
      }
   }

   public final int kind;
   public final String text;
}
