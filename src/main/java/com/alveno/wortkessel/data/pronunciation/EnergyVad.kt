/*
 * Classifies audio frames by their level against an adaptive noise floor and signals an endpoint
 * after sustained silence following speech. process takes one frame's RMS and duration. The first
 * call only calibrates; later calls update counters and the floor. reset clears all state for
 * reuse.
 */
package com.alveno.wortkessel.data.pronunciation

import kotlin.math.log10
import kotlin.math.max

/**
 * Минимальный VAD по RMS-энергии: автоматический стоп при 1,5 с
 * тишины. Не пытается отличить речь от шума — только «говорит
 * или замолчал».
 *
 * Автокалибровка — оценка фона медленно сдвигается к уровню тихих кадров
 * (экспоненциальное сглаживание), без жёсткого порога.
 */
class EnergyVad(
    private val trailingSilenceMs: Double = 1500.0,
    private val minSpeechMs: Double = 250.0,
    private val onsetMarginDb: Double = 9.0,
    private val noiseAdaptAlpha: Double = 0.05,
) {
    enum class Decision { SILENCE, SPEECH, ENDPOINT }

    private var noiseFloorDb: Double? = null
    private var speechMs = 0.0
    private var trailingSilence = 0.0
    private var armed = false

    var sawSpeech: Boolean = false
        private set

    fun reset() {
        noiseFloorDb = null
        speechMs = 0.0
        trailingSilence = 0.0
        armed = false
        sawSpeech = false
    }

    /** @param rms нормализованная RMS кадра (0..~1); @param frameMs длина кадра. */
    fun process(rms: Float, frameMs: Double): Decision {
        // Clamping keeps log10 finite, so digital silence reads as -140 dB.
        val levelDb = 20.0 * log10(max(rms.toDouble(), 1e-7))
        val floor = noiseFloorDb
        if (floor == null) {
            noiseFloorDb = levelDb
            return Decision.SILENCE
        }
        // With the default 9 dB margin and a -60 dB floor, a frame must exceed -51 dB.
        val voiced = levelDb > floor + onsetMarginDb
        return if (voiced) {
            // speechMs is never reset by silence, so voiced frames add up; two 200 ms frames (400
            // ms) pass the 250 ms threshold.
            speechMs += frameMs
            trailingSilence = 0.0
            if (speechMs >= minSpeechMs) {
                armed = true
                sawSpeech = true
            }
            if (armed) Decision.SPEECH else Decision.SILENCE
        } else {
            // На паузах оценка фона медленно сдвигается к текущему уровню.
            noiseFloorDb = floor + noiseAdaptAlpha * (levelDb - floor)
            if (!armed) return Decision.SILENCE
            trailingSilence += frameMs
            // With 200 ms frames, seven quiet frames give 1400 ms (SPEECH) and the eighth gives
            // 1600 ms (ENDPOINT).
            if (trailingSilence >= trailingSilenceMs) Decision.ENDPOINT else Decision.SPEECH
        }
    }
}
