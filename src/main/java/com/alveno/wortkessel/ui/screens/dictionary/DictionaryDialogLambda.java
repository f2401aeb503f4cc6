/*
 * Two-argument composable callback that either renders article chips for a q1_2 target or forwards
 * a u0_2 holder to k0.s_2.h. The constructor used fixes which of the two, since kind is never
 * passed in.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.o_2;
import app.dispatch.q1_2;

import ia.e_2;

import u9.z_2;

import v0.u0_2;

public final class DictionaryDialogLambda implements e_2 {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DictionaryDialogLambda(q1_2 target, boolean flag) {
        kind = 0;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                {
                    // The second argument arrives boxed and is unboxed here, so a null throws
                    // NullPointerException.
                    int intValue = (Integer)changed;
                    return WordEditorDialogKt.articleChips((q1_2)target, flag, (o_2)composer, intValue);
                }
            default:
                {
                    u0_2 holder = (u0_2)target;
                    o_2 composerValue = (o_2)composer;
                    ((Integer)changed).getClass();
                    // The getClass call above only forces a non-null check on changed; its value
                    // is ignored, and the flags come from the constant 1.
                    int flags = b1.v_2.M(1);
                    k0.s_2.h(holder, flag, composerValue, flags);
                    return z_2.a;
                }
        }
    }

    public DictionaryDialogLambda(u0_2 target, boolean flag, int unused) {
        kind = 1;
        this.target = target;
        this.flag = flag;
    }
}
