/*
 * Captures a scope, a q1_2 state and the app container, and on invoke forwards them to one of five
 * actions across the dictionary, home, profile and settings screens, picked by kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.ui.screens.home.HomeScreenKt;
import com.alveno.wortkessel.ui.screens.profile.ProfileScreenKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

import ia.a_2;

import ua.u_2;

public final class DictionaryNavigationLambda implements a_2 {
    public final int kind;
    public final u_2 scope;
    public final q1_2 state;
    public final AppContainer container;

    public DictionaryNavigationLambda(u_2 scope, q1_2 state, AppContainer container, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        // Every branch gets its arguments in the order state, scope, container; kind 4 and any
        // unlisted value run the generic settings action.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.voiceDownloadAction(state, scope, container);
            case 1:
                return HomeScreenKt.refreshIfIdle(state, scope, container);
            case 2:
                return ProfileScreenKt.clearProgress(state, scope, container);
            case 3:
                return SettingsScreenKt.settingsPreferenceAction(state, scope, container);
            default:
                return SettingsScreenKt.runSettingsAction(state, scope, container);
        }
    }

    /**
     * This three-argument form always sets kind 3, so it is bound to the settings preference
     * action.
     */
    public DictionaryNavigationLambda(u_2 scope, AppContainer container, q1_2 state) {
        kind = 3;
        this.scope = scope;
        this.container = container;
        this.state = state;
    }
}
