/*
 * Adapts a one-argument callback to screen helpers that also need two captured values. For ids 0
 * to 2 the captures are a CoroutineScope and the app container, and the argument is the new
 * audio-repeat mode, translations flag or playback speed; id 3 passes a list of selected ids for
 * review cards; any other id treats both captures as MutableStates and the argument as a
 * DictSortKey.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.MutableState;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.AudioRepeatMode;

import coroutines.CoroutineScope;

import functions.Function1Callback;

import java.util.List;

public final class ScreenValueCallback implements Function1Callback {
    // Picks the branch of invoke() to run.
    public final int id;
    public final Object first;
    public final Object second;

    @Override // functions.Function1Callback
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return AudioRepeatScreenKt.setAudioRepeatMode((CoroutineScope) this.first, (AppContainer) this.second, (AudioRepeatMode) obj);
            case 1:
                return AudioRepeatScreenKt.setWithTranslations((CoroutineScope) this.first, (AppContainer) this.second, (Boolean) obj);
            case 2:
                return AudioRepeatScreenKt.setPlaybackSpeed((CoroutineScope) this.first, (AppContainer) this.second, (Float) obj);
            case 3:
                return ReviewCardsScreenKt.handleSelectedIds((CoroutineScope) this.first, (AppContainer) this.second, (List) obj);
            default:
                return DictionaryPickScreenKt.onSortKeySelected((MutableState) this.first, (MutableState) this.second, (DictSortKey) obj);
        }
    }

    /**
     * A value of the wrong type for the chosen id is detected only by the cast when invoke() runs.
     */
    public ScreenValueCallback(Object obj, Object obj2, int i) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }
}
