/*
 * Content lambda for the offline audio card: invoke takes a z_2 scope, a Composer and an Integer
 * change value and forwards them, after all sixteen captured values, to
 * SettingsScreenKt.offlineAudioSection. The captured values are the app container, the item list,
 * enabled and busy flags, the pack status and download progress, colors, the pack name, a
 * navigator and six state holders. Every field is final, so each call reuses the values taken at
 * construction.
 */
package com.alveno.wortkessel.ui.screens.settings;

import androidx.compose.runtime.Composer;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import c0.z_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.AudioPackDownloadProgress;
import com.alveno.wortkessel.core.model.AudioPackStatus;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import java.util.List;

import ua.u_2;

import kotlin.jvm.functions.Function3;

public final class AudioPackSectionLambda implements Function3 {
   public AudioPackSectionLambda(AppContainer container, List items, boolean enabled, AudioPackStatus packStatus, WortkesselColors colors, boolean downloading, AudioPackDownloadProgress downloadProgress, String packName, u_2 navigator, boolean busy, q1_2 stateOne, q1_2 stateTwo, q1_2 stateThree, q1_2 stateFour, q1_2 stateFive, q1_2 stateSix) {
      this.container = container;
      this.items = items;
      this.enabled = enabled;
      this.packStatus = packStatus;
      this.colors = colors;
      this.downloading = downloading;
      this.downloadProgress = downloadProgress;
      this.packName = packName;
      this.navigator = navigator;
      this.busy = busy;
      // The constructor takes q1_2 for all six states, while stateOne and stateThree are stored as
      // q3_2; this compiles only because q1_2 is assignable to q3_2.
      this.stateOne = stateOne;
      this.stateTwo = stateTwo;
      this.stateThree = stateThree;
      this.stateFour = stateFour;
      this.stateFive = stateFive;
      this.stateSix = stateSix;
   }

   @Override
   public final Object invoke(Object scope, Object composerValue, Object changedValue) {
      z_2 card = (z_2)scope;
      Composer composer = (Composer)composerValue;
      // Unboxing the Integer throws NullPointerException on a null change value.
      int changed = (Integer)changedValue;
      return SettingsScreenKt.offlineAudioSection(this.container, this.items, this.enabled, this.packStatus, this.colors, this.downloading, this.downloadProgress, this.packName, this.navigator, this.busy, this.stateOne, this.stateTwo, this.stateThree, this.stateFour, this.stateFive, this.stateSix, card, composer, changed);
   }

   public final AppContainer container;
   public final List items;
   public final boolean enabled;
   public final AudioPackStatus packStatus;
   public final WortkesselColors colors;
   public final boolean downloading;
   public final AudioPackDownloadProgress downloadProgress;
   public final String packName;
   public final u_2 navigator;
   public final boolean busy;
   public final q3_2 stateOne;
   public final q1_2 stateTwo;
   public final q3_2 stateThree;
   public final q1_2 stateFour;
   public final q1_2 stateFive;
   public final q1_2 stateSix;
}
