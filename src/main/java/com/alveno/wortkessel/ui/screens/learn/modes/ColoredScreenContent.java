/*
 * Stores theme colors, a state, a coroutine scope and the app container so a three-argument
 * content lambda can render either the audio-repeat mode settings or a settings section. The
 * constructor overload picks id; invoke() then casts its first argument to ContentScope or
 * CardScope accordingly, the second to Composer and the third to Integer, and forwards them after
 * the stored values in the order each target expects.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.Composer;
import app.dispatch.MutableState;
import app.dispatch.StateValue;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import coroutines.CoroutineScope;

import functions.ThreeArgFunction;

import layout.CardScope;

import scope.ContentScope;

public final class ColoredScreenContent implements ThreeArgFunction {
    // Picks the branch of invoke() to run.
    public final int id;
    public final WortkesselColors colors;
    /**
     * Declared as StateValue, though both constructors assign a MutableState.
     */
    public final StateValue state;
    public final CoroutineScope scope;
    public final AppContainer container;

    @Override // functions.ThreeArgFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.id) {
            case 0:
                // For id 0 the first argument must be a ContentScope; any other scope type throws
                // ClassCastException here.
                ContentScope contentScope = (ContentScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // renderModeSettings takes scope and container before the state, unlike
                // renderSettingsSection below, which takes the state right after the colors.
                return AudioRepeatScreenKt.renderModeSettings(this.colors, this.scope, this.container, this.state, contentScope, composer, intValue);
            default:
                CardScope cardScope = (CardScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return SettingsScreenKt.renderSettingsSection(this.colors, this.state, this.scope, this.container, cardScope, composer2, intValue2);
        }
    }

    /**
     * Order colors, state, scope, container selects id 1, the settings section; the two overloads
     * differ only by parameter order, so reordering arguments switches the branch.
     */
    public ColoredScreenContent(WortkesselColors wortkesselColors, MutableState mutableState, CoroutineScope coroutineScope, AppContainer appContainer) {
        this.id = 1;
        this.colors = wortkesselColors;
        this.state = mutableState;
        this.scope = coroutineScope;
        this.container = appContainer;
    }

    /**
     * Order colors, scope, container, state selects id 0, the mode settings.
     */
    public ColoredScreenContent(WortkesselColors wortkesselColors, CoroutineScope coroutineScope, AppContainer appContainer, MutableState mutableState) {
        this.id = 0;
        this.colors = wortkesselColors;
        this.scope = coroutineScope;
        this.container = appContainer;
        this.state = mutableState;
    }
}
