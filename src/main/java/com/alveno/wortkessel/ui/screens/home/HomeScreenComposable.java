/*
 * Bundles the home screen's navigation actions, hero state, a u_2 scope, the AppContainer, colors
 * and six state holders. On the three-argument invoke, it hands all of them plus the scope
 * argument, composerArg and changedArg to HomeScreenKt.homeScreenContent. Nothing is read or
 * changed here; the object only carries these values from where it is built to where invoke is
 * called.
 */
package com.alveno.wortkessel.ui.screens.home;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import c0.s_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ua.u_2;

public final class HomeScreenComposable implements ia.f_2 {
    public final HomeNavActions navActions;
    public final HomeHeroState heroState;
    public final u_2 scope;
    public final AppContainer appContainer;
    public final q3_2 firstState;
    public final q3_2 secondState;
    public final WortkesselColors colors;
    public final q3_2 thirdState;
    public final q3_2 fourthState;
    public final q1_2 fifthState;
    public final q1_2 sixthState;

    /**
     * All six state parameters are q1_2, yet the first four are stored in q3_2 fields; the
     * assignment compiles, so q1_2 is assignable to q3_2 and the same objects are kept.
     */
    public HomeScreenComposable(HomeNavActions navActions, HomeHeroState heroState, u_2 scope, AppContainer appContainer, q1_2 firstState, q1_2 secondState, WortkesselColors colors, q1_2 thirdState, q1_2 fourthState, q1_2 fifthState, q1_2 sixthState) {
        this.navActions = navActions;
        this.heroState = heroState;
        this.scope = scope;
        this.appContainer = appContainer;
        this.firstState = firstState;
        this.secondState = secondState;
        this.colors = colors;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // The first argument must be an s_2 and is passed on as columnScope; any other type throws
        // ClassCastException here.
        s_2 columnScope = (s_2) scopeArg;
        b1.o_2 composer = (b1.o_2) composerArg;
        int changed = (Integer) changedArg;
        return HomeScreenKt.homeScreenContent(this.navActions, this.heroState, this.scope, this.appContainer, this.firstState, this.secondState, this.colors, this.thirdState, this.fourthState, this.fifthState, this.sixthState, columnScope, composer, changed);
    }
}
