/*
 * Reports whether neural audio and offline audio packs are enabled, and receives a locked
 * AccessFeature to show.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.AccessFeature;

public interface NeuralAudioGate {
    boolean getNeuralAudioEnabled();

    boolean getOfflineAudioPacksEnabled();

    void showLockedFeature(AccessFeature access);
}
