/*
 * Composable slot that passes one captured q1_2 state, the Composer and the unboxed change value
 * to one of four SettingsScreenKt blocks picked by kind.
 */
package com.alveno.wortkessel.ui.screens.settings;

import androidx.compose.runtime.Composer;

import app.dispatch.q1_2;

import kotlin.jvm.functions.Function2;

public final class SettingsActionSlot implements Function2 {
   public SettingsActionSlot(int kind, q1_2 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      Composer group = (Composer)composerValue;
      int changed = (Integer)changedValue;
      // Kinds 0 to 2 each select a fixed block; 3 and any larger or negative kind fall through to
      // settingsDialogBlock.
      switch (this.kind) {
         case 0:
            return SettingsScreenKt.offlineAudioSectionContent(this.target, group, changed);
         case 1:
            return SettingsScreenKt.languageDropdownBlock(this.target, group, changed);
         case 2:
            return SettingsScreenKt.settingsBlock(this.target, group, changed);
         default:
            return SettingsScreenKt.settingsDialogBlock(this.target, group, changed);
      }
   }

   public final int kind;
   public final q1_2 target;
}
