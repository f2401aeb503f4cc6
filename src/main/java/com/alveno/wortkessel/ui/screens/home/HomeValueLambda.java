/*
 * Defers one of three updates that each take one value, pairing it with the captured object. The
 * mascot and preload branches pass a q1_2 holder, and the label branch passes a String.
 */
package com.alveno.wortkessel.ui.screens.home;

import app.dispatch.q1_2;

import com.alveno.wortkessel.data.AudioPrefetchProgress;

import z2.b0_2;

// One-argument callback; kind selects the target and capture is the captured value.
public final class HomeValueLambda implements ia.c_2 {
    public final int kind;
    public final Object capture;

    public HomeValueLambda(int kind, Object capture) {
        this.kind = kind;
        this.capture = capture;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 expects an x1.b_2 value, kind 1 an AudioPrefetchProgress, and any other kind a
        // b0_2; the casts fail at invoke if the value or the capture has another type.
        switch (kind) {
            case 0:
                return HomeMascotKt$HomeMascot$3$1.updateMascotState((q1_2) capture, (x1.b_2) value);
            case 1:
                return HomeScreenKt$HomeScreen$1$1.updatePreloadProgress((q1_2) capture, (AudioPrefetchProgress) value);
            default:
                return HomeScreenKt.applyLabel((String) capture, (b0_2) value);
        }
    }
}
