/*
 * Holds the app colours, a styles value and a state holder, and draws either the Home
 * pull-to-refresh content or the paywall's styled content with them, chosen by kind. Both targets
 * get the same three captured values plus the scope, composer and flags.
 */
package com.alveno.wortkessel.ui.screens.home;

import app.dispatch.q1_2;

import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import z0.s_2;

// Three-argument composable content drawn with the app colours and styles; kind selects the target.
public final class HomeStyledContent implements ia.f_2 {
    public final int kind;
    public final WortkesselColors colors;
    public final z0.r_2 styles;
    public final q1_2 state;

    /**
     * styles arrives as z0.s_2 and is stored as z0.r_2, the type both targets receive.
     */
    public HomeStyledContent(WortkesselColors colors, s_2 styles, q1_2 state, int kind) {
        this.kind = kind;
        this.colors = colors;
        this.styles = styles;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Only kind 0 shows the Home content; any other value, including 1, draws the paywall
        // content.
        switch (kind) {
            case 0: {
                c0.s_2 scopeArg = (c0.s_2) scope;
                b1.o_2 composerArg = (b1.o_2) composer;
                int changedFlags = (Integer) changed;
                return HomeScreenKt.pullToRefreshContent(colors, styles, state, scopeArg, composerArg, changedFlags);
            }
            default: {
                c0.s_2 scopeArg = (c0.s_2) scope;
                b1.o_2 composerArg = (b1.o_2) composer;
                int changedFlags = (Integer) changed;
                return PaywallScreenKt.styledContent(colors, styles, state, scopeArg, composerArg, changedFlags);
            }
        }
    }
}
