/*
 * Stateless composable slot that calls one of five ComposableSingletons$SettingsScreenKt functions
 * with the Composer and change value, chosen only by the stored kind.
 */
package com.alveno.wortkessel.ui.screens.settings;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SettingsRowSlot implements Function2 {
   public SettingsRowSlot(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      Composer row = (Composer)composerValue;
      int changed = (Integer)changedValue;
      // Kinds 0 to 3 map one to one; 4 and any other value fall through to sizeAndLabelContent.
      switch (this.kind) {
         case 0:
            return ComposableSingletons$SettingsScreenKt.changeTitleContent(row, changed);
         case 1:
            return ComposableSingletons$SettingsScreenKt.activeSessionContent(row, changed);
         case 2:
            return ComposableSingletons$SettingsScreenKt.promptContent(row, changed);
         case 3:
            return ComposableSingletons$SettingsScreenKt.textContent(row, changed);
         default:
            return ComposableSingletons$SettingsScreenKt.sizeAndLabelContent(row, changed);
      }
   }

   public final int kind;
}
