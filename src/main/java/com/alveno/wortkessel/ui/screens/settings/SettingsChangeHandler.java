/*
 * Single-argument callback that forwards a chosen value, together with the captured navigator and
 * container, to one of four SettingsScreenKt handlers picked by kind.
 */
package com.alveno.wortkessel.ui.screens.settings;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.core.model.ThemeMode;

import ua.u_2;

import kotlin.jvm.functions.Function1;

public final class SettingsChangeHandler implements Function1 {
   public SettingsChangeHandler(u_2 navigator, AppContainer container, int kind) {
      this.kind = kind;
      this.navigator = navigator;
      this.container = container;
   }

   @Override
   public final Object invoke(Object value) {
      // The argument's expected type depends on kind: ThemeMode for 0, Boolean for 1 and 2, and
      // CEFRLevel otherwise; a mismatch throws ClassCastException.
      switch (this.kind) {
         case 0:
            return SettingsScreenKt.selectThemeMode(this.navigator, this.container, (ThemeMode) value);
         case 1:
            // booleanValue is called on the cast Boolean, so a null argument throws
            // NullPointerException.
            boolean enabled = ((Boolean)value).booleanValue();
            return SettingsScreenKt.audioPackEnableAction(this.navigator, this.container, enabled);
         case 2:
            boolean selected = ((Boolean)value).booleanValue();
            return SettingsScreenKt.audioPackToggleAction(this.navigator, this.container, selected);
         default:
            return SettingsScreenKt.selectCefrLevel(this.navigator, this.container, (CEFRLevel) value);
      }
   }

   public final int kind;
   public final u_2 navigator;
   public final AppContainer container;
}
