/*
 * No-argument action that calls one of eight SettingsScreenKt functions with the captured
 * navigator and app container, so one class serves every settings action that needs only those two
 * values.
 */
package com.alveno.wortkessel.ui.screens.settings;

import com.alveno.wortkessel.AppContainer;

import ua.u_2;

import kotlin.jvm.functions.Function0;

public final class SettingsActionThunk implements Function0 {
   public SettingsActionThunk(u_2 navigator, AppContainer container, int kind) {
      this.kind = kind;
      this.navigator = navigator;
      this.container = container;
   }

   @Override
   public final Object invoke() {
      // Kinds 0 to 6 map to one function each; 7 and any other value reach audioSettingsAction, so
      // an unexpected kind is not rejected.
      switch (this.kind) {
         case 0:
            return SettingsScreenKt.pronunciationModelAction(this.navigator, this.container);
         case 1:
            return SettingsScreenKt.pronunciationModelSetup(this.navigator, this.container);
         case 2:
            return SettingsScreenKt.enableDailyReminders(this.navigator, this.container);
         case 3:
            return SettingsScreenKt.settingsRowAction(this.navigator, this.container);
         case 4:
            return SettingsScreenKt.themeOptionAction(this.navigator, this.container);
         case 5:
            return SettingsScreenKt.changePronunciationModel(this.navigator, this.container);
         case 6:
            return SettingsScreenKt.dictionaryUpdateAction(this.navigator, this.container);
         default:
            return SettingsScreenKt.audioSettingsAction(this.navigator, this.container);
      }
   }

   public final int kind;
   public final u_2 navigator;
   public final AppContainer container;
}
