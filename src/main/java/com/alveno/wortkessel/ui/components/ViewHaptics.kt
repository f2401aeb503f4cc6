/*
 * Plays haptic feedback through an Android View, checking isEnabled on every call so a changed
 * toggle applies immediately. light and medium map straight to view haptic constants. On API 30
 * and later, success and error use CONFIRM and REJECT; below that they go through vibrateCompat,
 * which drives the system Vibrator and falls back to view feedback.
 */
package com.alveno.wortkessel.ui.components

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View

// ---------- platform Haptics (View-backed, honours an enable toggle) ----------

class ViewHaptics(
    private val view: View,
    private val isEnabled: () -> Boolean,
) : Haptics {
    @Suppress("DEPRECATION")
    private fun vibrateCompat(effect: () -> VibrationEffect, legacyFallback: Int) {
        // The service lookup can return null, and hasVibrator can be false; both cases use the
        // view feedback instead.
        val vibrator = view.context.getSystemService(Vibrator::class.java)
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                // The effect lambda runs only here, so a VibrationEffect is built only when a
                // vibrator will actually play it.
                vibrator.vibrate(effect())
            } catch (_: SecurityException) {
                // vibrate throws SecurityException when the app lacks the VIBRATE permission; view
                // haptic feedback works without it.
                view.performHapticFeedback(legacyFallback)
            }
        } else {
            view.performHapticFeedback(legacyFallback)
        }
    }

    override fun light() {
        if (!isEnabled()) return
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }

    override fun medium() {
        if (!isEnabled()) return
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    override fun success() {
        if (!isEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        } else {
            @Suppress("DEPRECATION")
            vibrateCompat(
                effect = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                    } else {
                        VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE)
                    }
                },
                legacyFallback = HapticFeedbackConstants.KEYBOARD_TAP,
            )
        }
    }

    override fun error() {
        if (!isEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.performHapticFeedback(HapticFeedbackConstants.REJECT)
        } else {
            @Suppress("DEPRECATION")
            vibrateCompat(
                effect = {
                    VibrationEffect.createWaveform(longArrayOf(0, 40, 60, 40), -1)
                },
                legacyFallback = HapticFeedbackConstants.LONG_PRESS,
            )
        }
    }
}
