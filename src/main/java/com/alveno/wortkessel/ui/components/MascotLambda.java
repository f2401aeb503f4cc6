/*
 * Two-argument invoke that passes the captured modifier, size, changed and defaults values to a
 * mascot function, together with the first argument cast to b1.o_2 and the second unboxed to int.
 * The studio function runs for mode 0 and the home function for any other mode.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.screens.home.HomeMascotKt;

import ia.e_2;

public final class MascotLambda implements e_2 {
    public final int mode;
    public final r1.o_2 modifier;
    public final float size;
    public final int changed;
    public final int defaults;

    public MascotLambda(float size, int changed, int defaults, int mode, r1.o_2 modifier) {
        this.mode = mode;
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object first, Object second) {
        b1.o_2 composer = (b1.o_2) first;
        // Unboxing happens before the switch, so a null or non-Integer second argument throws in
        // either mode.
        int flags = ((Integer) second);
        switch (mode) {
            case 0: return StudioKt.restartStudioMascot(modifier, size, changed, defaults, composer, flags);
            default: return HomeMascotKt.homeMascotContent(modifier, size, changed, defaults, composer, flags);
        }
    }
}
