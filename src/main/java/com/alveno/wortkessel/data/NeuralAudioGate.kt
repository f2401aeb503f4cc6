/*
 * Exposes two audio feature flags and accepts requests to show locked features.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.AccessFeature

interface NeuralAudioGate {
    val neuralAudioEnabled: Boolean
    val offlineAudioPacksEnabled: Boolean

    fun showLockedFeature(feature: AccessFeature)
}
