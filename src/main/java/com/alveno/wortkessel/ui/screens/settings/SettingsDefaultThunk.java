/*
 * No-argument supplier that returns what SettingsScreenKt.settingsScreenDefault produces on each
 * call.
 */
package com.alveno.wortkessel.ui.screens.settings;

import kotlin.jvm.functions.Function0;

public final class SettingsDefaultThunk implements Function0 {
   @Override
   public final Object invoke() {
      return SettingsScreenKt.settingsScreenDefault();
   }
}
