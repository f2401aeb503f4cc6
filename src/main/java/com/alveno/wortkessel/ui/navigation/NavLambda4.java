/*
 * Wraps a captured function object for two animated destination bodies, forwarding it together
 * with four call-time arguments to RootNavHostKt.
 */
package com.alveno.wortkessel.ui.navigation;

import app.dispatch.o_2;

import ia.e_2;
import ia.f_2;
import ia.g_2;

public final class NavLambda4 implements g_2 {
    public final int opIndex;
    public final u9.e_2 target;

    /**
     * Parameter order is target first and selector second, the reverse of NavLambda3's
     * constructor.
     */
    public NavLambda4(u9.e_2 actionSink, int i) {
        this.opIndex = i;
        this.target = actionSink;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int num = this.opIndex;
        u9.e_2 actionSink = this.target;
        // The captured target is cast to e_2 in case 0 and to f_2 otherwise, so the selector must
        // match the kind of object the constructor received.
        switch (num) {
            case 0:
                return RootNavHostKt.animatedDestinationContent((e_2) actionSink, (t.k) obj, (p5.k) obj2, (o_2) obj3, (Integer) obj4);
            default:
                return RootNavHostKt.animatedEntryDestinationContent((f_2) actionSink, (t.k) obj, (p5.k) obj2, (o_2) obj3, (Integer) obj4);
        }
    }
}
