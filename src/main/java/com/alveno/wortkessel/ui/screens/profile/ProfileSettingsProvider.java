/*
 * Zero-argument action that starts a reset with a coroutine scope, two state holders and the app
 * container. It goes through launchProfileReset for caseIndex 0, or the settings screen's
 * launchSettingsReset otherwise.
 */
package com.alveno.wortkessel.ui.screens.profile;

import dispatch.MutableState;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

import functions.Clock;

import coroutines.CoroutineScope;

public final class ProfileSettingsProvider implements Clock {
    public final int caseIndex;
    public final CoroutineScope user;
    public final MutableState stats;
    public final MutableState theme;
    public final AppContainer container;

    /**
     * Parameter order picks the case: with the container last, caseIndex is 1 and the settings
     * reset runs.
     */
    public ProfileSettingsProvider(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, AppContainer appContainer) {
        this.caseIndex = 1;
        this.user = coroutineScope;
        this.stats = mutableState;
        this.theme = mutableState2;
        this.container = appContainer;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ProfileScreenKt.launchProfileReset(this.user, this.stats, this.theme, this.container);
            default:
                return SettingsScreenKt.launchSettingsReset(this.user, this.stats, this.theme, this.container);
        }
    }

    /**
     * With the container third and the theme holder last, caseIndex is 0 and the profile reset
     * runs.
     */
    public ProfileSettingsProvider(CoroutineScope coroutineScope, MutableState mutableState, AppContainer appContainer, MutableState mutableState2) {
        this.caseIndex = 0;
        this.user = coroutineScope;
        this.stats = mutableState;
        this.container = appContainer;
        this.theme = mutableState2;
    }
}
