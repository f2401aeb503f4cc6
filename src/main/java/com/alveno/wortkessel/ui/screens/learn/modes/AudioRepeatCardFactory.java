/*
 * Captures the arguments of an audio-repeat screen call so that a composer can run it later with
 * only a Composer and an int. invoke() casts those two arguments, then forwards all six stored
 * values followed by them to one of two AudioRepeatScreenKt functions chosen by id.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.Composer;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.AudioRepeatCardMode;

import functions.Clock;
import functions.TwoArgFunction;

public final class AudioRepeatCardFactory implements TwoArgFunction {
    // Picks the branch of invoke() to run.
    public final int id;
    public final AppContainer container;
    public final Clock action;
    public final String text;
    public final AudioRepeatCardMode mode;
    public final int changed;
    public final int defaults;

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Only 0 is distinguished: id 0 calls recomposeScreen, and every other value, negatives
        // included, falls through to renderScreen with the same arguments.
        switch (this.id) {
            case 0:
                return AudioRepeatScreenKt.recomposeScreen(this.container, this.action, this.text, this.mode, this.changed, this.defaults, composer, intValue);
            default:
                return AudioRepeatScreenKt.renderScreen(this.container, this.action, this.text, this.mode, this.changed, this.defaults, composer, intValue);
        }
    }

    /**
     * The last int becomes id; the first two ints are stored as changed and defaults in that order
     * and passed on unchanged.
     */
    public AudioRepeatCardFactory(AppContainer appContainer, Clock clock, String str, AudioRepeatCardMode audioRepeatCardMode, int i, int i2, int i3) {
        this.id = i3;
        this.container = appContainer;
        this.action = clock;
        this.text = str;
        this.mode = audioRepeatCardMode;
        this.changed = i;
        this.defaults = i2;
    }
}
