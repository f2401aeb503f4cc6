/*
 * Zero-argument action that launches an update with a coroutine scope, three state holders and the
 * app container. It calls the profile screen's launchProfileUpdate for caseIndex 0 or the settings
 * screen's launchSettingsUpdate otherwise, and both branches pass the fields in the same order.
 */
package com.alveno.wortkessel.ui.screens.profile;

import dispatch.MutableState;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

import functions.Clock;

import coroutines.CoroutineScope;

public final class ProfileScreenProvider implements Clock {
    public final int caseIndex;
    public final CoroutineScope user;
    public final MutableState stats;
    public final MutableState settings;
    public final AppContainer container;
    public final MutableState theme;

    /**
     * This constructor fixes caseIndex to 0; its parameters fill user, stats, settings, container
     * and theme in that order.
     */
    public ProfileScreenProvider(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, AppContainer appContainer, MutableState mutableState3) {
        this.caseIndex = 0;
        this.user = coroutineScope;
        this.stats = mutableState;
        this.settings = mutableState2;
        this.container = appContainer;
        this.theme = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ProfileScreenKt.launchProfileUpdate(this.user, this.stats, this.settings, this.container, this.theme);
            default:
                return SettingsScreenKt.launchSettingsUpdate(this.user, this.stats, this.settings, this.container, this.theme);
        }
    }

    /**
     * Fixes caseIndex to 1 and takes the container third, before the settings and theme holders;
     * that parameter order is what tells the two constructors apart.
     */
    public ProfileScreenProvider(CoroutineScope coroutineScope, MutableState mutableState, AppContainer appContainer, MutableState mutableState2, MutableState mutableState3) {
        this.caseIndex = 1;
        this.user = coroutineScope;
        this.stats = mutableState;
        this.container = appContainer;
        this.settings = mutableState2;
        this.theme = mutableState3;
    }
}
