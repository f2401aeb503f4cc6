/*
 * Card content lambda for theme settings that forwards the captured state, navigator and
 * container, then the z_2 scope, Composer and change value, to themeSelectionBlock or
 * themeSection.
 */
package com.alveno.wortkessel.ui.screens.settings;

import androidx.compose.runtime.Composer;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import c0.z_2;

import com.alveno.wortkessel.AppContainer;

import ua.u_2;

import kotlin.jvm.functions.Function3;

public final class SettingsScopedLambda implements Function3 {
   /**
    * The constructor used sets kind: the navigator-first one gives 0 and the state-first one gives
    * 1, so parameter order alone selects the target block.
    */
   public SettingsScopedLambda(u_2 navigator, AppContainer container, q1_2 state) {
      this.kind = 0;
      this.navigator = navigator;
      this.container = container;
      // The q1_2 argument goes into a q3_2 field, which compiles only because q1_2 is assignable
      // to q3_2.
      this.state = state;
   }
   public SettingsScopedLambda(q1_2 state, u_2 navigator, AppContainer container) {
      this.kind = 1;
      this.state = state;
      this.navigator = navigator;
      this.container = container;
   }
   @Override
   public final Object invoke(Object scope, Object composerValue, Object changedValue) {
      switch (this.kind) {
         case 0:
            z_2 card = (z_2)scope;
            Composer composer = (Composer)composerValue;
            int changed = (Integer)changedValue;
            return SettingsScreenKt.themeSelectionBlock(this.state, this.navigator, this.container, card, composer, changed);
         default:
            z_2 otherCard = (z_2)scope;
            Composer otherComposer = (Composer)composerValue;
            int otherChanged = (Integer)changedValue;
            return SettingsScreenKt.themeSection(this.state, this.navigator, this.container, otherCard, otherComposer, otherChanged);
      }
   }

   public final int kind;
   public final u_2 navigator;
   public final AppContainer container;
   public final q3_2 state;
}
