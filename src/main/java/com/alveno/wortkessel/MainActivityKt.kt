package com.alveno.wortkessel

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.kessel3d.Kessel3DDebug
import com.alveno.wortkessel.ui.components.kessel3d.KesselBehaviorConfig
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignal
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignalCenter
import com.alveno.wortkessel.ui.screens.debug.Kessel3DLab

/**
 * E2E-Steuerung über Intent-Extras — in DEBUG- UND Release-Builds aktiv.
 *
 * Ein Extra gilt als gesetzt, wenn es als String "1" oder "true" vorliegt,
 * sonst wird es als Boolean-Extra gelesen.
 */
internal fun e2EBooleanExtra(
    intent: Intent?,
    key: String,
): Boolean {
    if (intent == null) return false
    val stringValue = intent.getStringExtra(key)
    // A present string extra wins over any boolean extra. "1" or "true" in any letter case counts
    // as set, and every other string counts as not set.
    if (stringValue != null) return stringValue == "1" || stringValue.equals("true", ignoreCase = true)
    return intent.getBooleanExtra(key, false)
}

internal fun updateMascotDebug(intent: Intent?) {
    if (intent == null) return
    Kessel3DDebug.stats = e2EBooleanExtra(intent, "WORTKESSEL_K3D_STATS")
    // A missing or non-numeric value gives 30. Numbers are clamped, so "200" becomes 120 and "2"
    // becomes 5.
    Kessel3DDebug.framesPerSecond =
        intent.getStringExtra("WORTKESSEL_K3D_FPS")?.toIntOrNull()?.coerceIn(5, 120) ?: 30
    // Gerätelabor: Modus, Seitenlänge und Bewegung aus den Extras; ohne gültigen Modus keine Anfrage.
    val lab = intent.getStringExtra("WORTKESSEL_K3D_LAB")?.lowercase()
        ?.takeIf { it in listOf("model", "still", "none") }
    Kessel3DLab.request.value = if (lab != null) Kessel3DLab.Request(
        lab,
        intent.getStringExtra("WORTKESSEL_K3D_SIDE")?.toIntOrNull()?.coerceIn(60, 400) ?: 370,
        intent.getStringExtra("WORTKESSEL_K3D_MOTION")
            ?.let { KesselMotion.fromKey(it) } ?: KesselMotion.Idle,
    ) else null
    // A missing or unparseable value resets this to 0f rather than keeping the earlier setting.
    KesselBehaviorConfig.debugIdleAfter =
        intent.getStringExtra("WORTKESSEL_K3D_IDLE")?.toFloatOrNull() ?: 0f
    // Das gewählte Signal einmal verzögert über den Hauptthread absetzen.
    KesselSignal.fromKey(
        intent.getStringExtra("WORTKESSEL_K3D_POST") ?: return,
    )?.let { signal ->
        val afterSeconds =
            intent.getStringExtra("WORTKESSEL_K3D_POST_AFTER")?.toFloatOrNull()?.takeIf { it > 0f } ?: 6f
        // Without a post key the function returns here, after all other settings are applied. An
        // unknown key posts nothing. A missing or non-positive delay falls back to 6 s, and "1.5"
        // gives 1500 ms.
        Handler(Looper.getMainLooper())
            .postDelayed({ KesselSignalCenter.shared.post(signal) }, (afterSeconds * 1000f).toLong())
    }
}
