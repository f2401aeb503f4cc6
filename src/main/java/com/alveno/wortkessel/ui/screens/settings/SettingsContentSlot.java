/*
 * Stateless row content slot that holds only a kind. On each call it sends the i2_2 scope,
 * Composer and change value to one of nine composables in ComposableSingletons$SettingsScreenKt.
 * Because nothing else is captured, one instance per kind can serve every row that shows the same
 * content.
 */
package com.alveno.wortkessel.ui.screens.settings;

import androidx.compose.runtime.Composer;

import c0.i2_2;

import kotlin.jvm.functions.Function3;

public final class SettingsContentSlot implements Function3 {
   public SettingsContentSlot(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object scope, Object composerValue, Object changedValue) {
      // All three casts run before the switch, so a wrong argument type fails whatever the kind.
      i2_2 rowSlot = (i2_2)scope;
      Composer row = (Composer)composerValue;
      int changed = (Integer)changedValue;
      // Kinds 0 to 7 each pick one composable; 8 and any other value use optionButtonContent.
      switch (this.kind) {
         case 0:
            return ComposableSingletons$SettingsScreenKt.titleContent(rowSlot, row, changed);
         case 1:
            return ComposableSingletons$SettingsScreenKt.restartChangeContent(rowSlot, row, changed);
         case 2:
            return ComposableSingletons$SettingsScreenKt.cancelButtonContent(rowSlot, row, changed);
         case 3:
            return ComposableSingletons$SettingsScreenKt.studioNameContent(rowSlot, row, changed);
         case 4:
            return ComposableSingletons$SettingsScreenKt.deleteButtonContent(rowSlot, row, changed);
         case 5:
            return ComposableSingletons$SettingsScreenKt.cancelLabelContent(rowSlot, row, changed);
         case 6:
            return ComposableSingletons$SettingsScreenKt.settingsButtonContent(rowSlot, row, changed);
         case 7:
            return ComposableSingletons$SettingsScreenKt.displaySizeContent(rowSlot, row, changed);
         default:
            return ComposableSingletons$SettingsScreenKt.optionButtonContent(rowSlot, row, changed);
      }
   }

   public final int kind;
}
