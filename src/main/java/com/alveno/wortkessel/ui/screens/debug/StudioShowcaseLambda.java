/*
 * Holds one action, a layout value and two state values. As a two-argument callback taking the
 * composer and an Integer flag word, it forwards them in the same order to the studio screen
 * content (mode 0) or the theme scope content (any other mode).
 */
package com.alveno.wortkessel.ui.screens.debug;

public final class StudioShowcaseLambda implements ia.e_2 {

    public final int mode;
    public final b1.q1_2 state;
    public final ia.a_2 action;
    public final o3.c_2 layout;
    public final b1.q1_2 scope;

    // Mode 0 = studioScreenContent.
    public StudioShowcaseLambda(ia.a_2 action,
            b1.q1_2 state,
            o3.c_2 layout, b1.q1_2 scope) {
        // The two constructors differ only in whether action or state comes first, and that order
        // alone picks the mode; the fields are stored identically.
        this.mode = 0;
        this.action = action;
        this.state = state;
        this.layout = layout;
        this.scope = scope;
    }

    // Mode 1 = themeScopeContent.
    public StudioShowcaseLambda(b1.q1_2 state, ia.a_2 action,
            o3.c_2 layout,
            b1.q1_2 scope) {
        this.mode = 1;
        this.state = state;
        this.action = action;
        this.layout = layout;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both call arguments are unpacked before the switch, so a null or non-Integer p1 fails in
        // either mode.
        b1.o_2 composer = (b1.o_2) p0;
        int changed = ((Integer) p1).intValue();
        switch (mode) {
            case 0:
                return StudioShowcaseScreenKt.studioScreenContent(this.state, this.action,
                        this.layout, this.scope, composer, changed);
            default:
                return StudioShowcaseScreenKt.themeScopeContent(this.state, this.action,
                        this.layout, this.scope, composer, changed);
        }
    }
}
