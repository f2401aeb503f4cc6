/*
 * Stateless single-argument function that routes its argument, by kind, to one of fourteen
 * functions; the kind fixes both the target and the type the argument is cast to. Kinds 0 to 6
 * take an AppSettings value, and the other kinds take an AppLocale, a b0_2 receiver, a ThemeMode
 * or a CEFRLevel.
 */
package com.alveno.wortkessel.ui.screens.settings;

import com.alveno.wortkessel.core.model.AppLocale;
import com.alveno.wortkessel.core.model.AppSettings;
import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.core.model.ThemeMode;

import z2.b0_2;

import kotlin.jvm.functions.Function1;

public final class SettingsPreferenceMapper implements Function1 {
   public SettingsPreferenceMapper(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      // Expected types per kind: 0 to 6 AppSettings, 7 and the default AppLocale, 8, 9 and 12
      // b0_2, 10 ThemeMode, 11 CEFRLevel; a mismatch throws ClassCastException.
      switch (this.kind) {
         case 0:
            return SettingsScreenKt$SettingsScreen$3$1$2$1$1$1.decreaseWordsPerSession((AppSettings) value);
         case 1:
            return SettingsScreenKt$SettingsScreen$3$1$2$2$1$1.increaseWordsPerSession((AppSettings) value);
         case 2:
            return SettingsScreenKt$SettingsScreen$3$1$2$3$1$1.decreaseWordsPerReview((AppSettings) value);
         case 3:
            return SettingsScreenKt$SettingsScreen$3$1$2$4$1$1.increaseWordsPerReview((AppSettings) value);
         case 4:
            return SettingsScreenKt$SettingsScreen$3$1$2$5$1$1.decreaseTranslationOptions((AppSettings) value);
         case 5:
            return SettingsScreenKt$SettingsScreen$3$1$2$6$1$1.increaseTranslationOptions((AppSettings) value);
         case 6:
            return SettingsScreenKt$SettingsScreen$applyReminders$1$1$1.disableReminders((AppSettings) value);
         case 7:
            return SettingsScreenKt.localeDisplayName((AppLocale)value);
         case 8:
            return SettingsScreenKt.offlineAudioSemantics((b0_2)value);
         case 9:
            return SettingsScreenKt.sectionSemantics((b0_2)value);
         case 10:
            return SettingsScreenKt.themeModeLabel((ThemeMode) value);
         case 11:
            return SettingsScreenKt.cefrLevelLabel((CEFRLevel)value);
         case 12:
            return SettingsScreenKt.rowSemantics((b0_2)value);
         // Kind 13 and any unlisted kind, including negatives, end up in localeSelectionLabel.
         default:
            return SettingsScreenKt.localeSelectionLabel((AppLocale)value);
      }
   }

   public final int kind;
}
