/*
 * Card content for the pronunciation model section: invoke takes a z_2 scope, a Composer and a
 * boxed change value and forwards them, after the captured colors, state, enabled flag, navigator
 * and container, to SettingsScreenKt.pronunciationModelSection.
 */
package com.alveno.wortkessel.ui.screens.settings;

import androidx.compose.runtime.Composer;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import c0.z_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ua.u_2;

import kotlin.jvm.functions.Function3;

public final class SettingsContentLambda implements Function3 {
   public SettingsContentLambda(WortkesselColors colors, q1_2 state, boolean enabled, u_2 navigator, AppContainer container) {
      this.colors = colors;
      this.state = state;
      this.enabled = enabled;
      this.navigator = navigator;
      this.container = container;
   }

   @Override
   public final Object invoke(Object scope, Object composerValue, Object changedValue) {
      z_2 card = (z_2)scope;
      Composer composer = (Composer)composerValue;
      // The change value arrives as an Object and is unboxed here, so a null throws
      // NullPointerException before the section is reached.
      int changed = (Integer)changedValue;
      return SettingsScreenKt.pronunciationModelSection(this.colors, this.state, this.enabled, this.navigator, this.container, card, composer, changed);
   }

   public final WortkesselColors colors;
   public final q1_2 state;
   public final boolean enabled;
   public final u_2 navigator;
   public final AppContainer container;
}
