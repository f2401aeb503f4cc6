/*
 * Composable slot that holds two Function0 callbacks and two ints. Depending on kind, it re-runs
 * either a settings row label or the statistics screen with those values plus the Composer and
 * change value.
 */
package com.alveno.wortkessel.ui.screens.settings;

import androidx.compose.runtime.Composer;

import com.alveno.wortkessel.ui.screens.statistics.StatisticsScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsPairSlot implements Function2 {
   public SettingsPairSlot(Function0 header, Function0 content, int tag, int flags, int kind) {
      this.kind = kind;
      this.header = header;
      this.content = content;
      this.tag = tag;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      // Only kind 0 reaches SettingsScreenKt.settingsRowLabel; every other kind calls
      // StatisticsScreenKt.statisticsScreen, so one class serves both screens with the same
      // argument order.
      switch (this.kind) {
         case 0:
            Composer composer = (Composer)composerValue;
            int changed = (Integer)changedValue;
            return SettingsScreenKt.settingsRowLabel(this.header, this.content, this.tag, this.flags, composer, changed);
         default:
            Composer otherComposer = (Composer)composerValue;
            int otherChanged = (Integer)changedValue;
            return StatisticsScreenKt.statisticsScreen(this.header, this.content, this.tag, this.flags, otherComposer, otherChanged);
      }
   }

   public final int kind;
   public final Function0 header;
   public final Function0 content;
   public final int tag;
   public final int flags;
}
