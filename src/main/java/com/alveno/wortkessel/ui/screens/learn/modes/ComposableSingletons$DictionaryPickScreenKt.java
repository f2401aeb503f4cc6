/*
 * Keeps one static ia.e_2, built once when the class loads from l1.e_2 with key 1144675546 and
 * c3.a0_2(9), plus a static route to the body that draws the play icon.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.o_2;
import app.dispatch.q0_2;

import c0.m2_2;

import u9.z_2;

public final class ComposableSingletons$DictionaryPickScreenKt {
    private static ia.e_2 lambda$1144675546 = new l1.e_2(1144675546, new c3.a0_2(9), false);
    public static final ComposableSingletons$DictionaryPickScreenKt INSTANCE = new ComposableSingletons$DictionaryPickScreenKt();

    public static z_2 renderPlayIcon(o_2 composer, int i) {
        return ComposableSingletons$DictionaryPickScreenKt.lambda_1144675546$lambda$0(composer, i);
    }

    /**
     * The second test argument is true unless the low two bits of i equal 2: i = 2 gives false,
     * while i = 0 or i = 3 gives true.
     */
    private static final z_2 lambda_1144675546$lambda$0(o_2 composer, int i) {
        // Draws the play icon unless this group can be skipped.
        if (((q0_2) composer).T(i & 1, (i & 3) != 2)) {
            x0.e0_2.b(null, ModeIcons.INSTANCE.getPlay(), 0L, m2_2.j(r1.l_2.a, 16), composer, 432, 8);
        } else {
            ((q0_2) composer).W();
        }
        // Both branches return the same z_2.a value.
        return z_2.a;
    }

    public final ia.e_2 getLambda$1144675546$app_release() {
        return lambda$1144675546;
    }
}
