/*
 * Scoped composable slot that passes its captured payload, an i2_2 scope, a Composer and the
 * change value to one of three SettingsScreenKt blocks chosen by kind.
 */
package com.alveno.wortkessel.ui.screens.settings;

import androidx.compose.runtime.Composer;

import app.dispatch.q3_2;

import c0.i2_2;

import com.alveno.wortkessel.ui.theme.WortkesselColors;

import kotlin.jvm.functions.Function3;

public final class SettingsColorSlot implements Function3 {
   public SettingsColorSlot(int kind, Object payload) {
      this.kind = kind;
      // The payload is untyped: kinds 0 and 1 cast it to WortkesselColors and every other kind
      // casts it to q3_2, so each kind must be paired with a matching payload.
      this.payload = payload;
   }

   @Override
   public final Object invoke(Object scope, Object composerValue, Object changedValue) {
      switch (this.kind) {
         case 0:
            return SettingsScreenKt.offlineAudioCardBlock((WortkesselColors) this.payload, (i2_2) scope, (Composer) composerValue, (Integer) changedValue);
         case 1:
            return SettingsScreenKt.pronunciationModelCard((WortkesselColors) this.payload, (i2_2) scope, (Composer) composerValue, (Integer) changedValue);
         default:
            return SettingsScreenKt.pronunciationRateBlock((q3_2) this.payload, (i2_2) scope, (Composer) composerValue, (Integer) changedValue);
      }
   }

   public final int kind;
   public final Object payload;
}
