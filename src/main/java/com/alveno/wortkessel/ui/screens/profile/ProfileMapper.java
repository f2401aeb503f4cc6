/*
 * One-argument mapper whose input type is fixed by caseIndex. Index 0 takes AppSettings and
 * returns copySettings of it, 1 takes a RouteContext for configureSemantics, and any other index
 * takes a Word and returns wordItemKey of it.
 */
package com.alveno.wortkessel.ui.screens.profile;

import com.alveno.wortkessel.core.model.AppSettings;
import com.alveno.wortkessel.core.model.Word;

import functions.Function1Callback;

import routing.RouteContext;

public final class ProfileMapper implements Function1Callback {
    public final int caseIndex;

    public ProfileMapper(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i != 1) {
                Word word = (Word) obj;
                return WordsListScreenKt.wordItemKey(word);
            }
            RouteContext routeContext = (RouteContext) obj;
            return ProfileScreenKt.configureSemantics(routeContext);
        }
        AppSettings appSettings = (AppSettings) obj;
        return ProfileScreenKt$ProfileScreen$9$2$1$1.copySettings(appSettings);
    }
}
