/*
 * Wraps one captured value as a one-argument callback. Id 0 passes an AppSettings to applySettings
 * with a stored callback, id 1 passes AudioRepeatSettings to withMode with a stored mode, and any
 * other id passes a TextLayoutResult to shrinkTitleOnOverflow with a stored FloatState.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.converters.TextLayoutResult;
import app.dispatch.FloatState;

import com.alveno.wortkessel.core.model.AppSettings;
import com.alveno.wortkessel.core.model.AudioRepeatMode;
import com.alveno.wortkessel.core.model.AudioRepeatSettings;

import functions.Function1Callback;

public final class SettingsUpdateHandler implements Function1Callback {
    // Picks the branch of invoke() to run.
    public final int id;
    public final Object value;

    @Override // functions.Function1Callback
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return AudioRepeatScreenKt$AudioRepeatScreen$updateAudioRepeat$1.applySettings((Function1Callback) this.value, (AppSettings) obj);
            case 1:
                return AudioRepeatScreenKt.withMode((AudioRepeatMode) this.value, (AudioRepeatSettings) obj);
            default:
                return FlashCardKt.shrinkTitleOnOverflow((FloatState) this.value, (TextLayoutResult) obj);
        }
    }

    /**
     * The id comes first, then the value, whose type must match what that id's branch casts it to.
     */
    public SettingsUpdateHandler(int i, Object obj) {
        this.id = i;
        this.value = obj;
    }
}
