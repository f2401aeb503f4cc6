/*
 * Holds the arguments for one of two calls and replays that call when invoked with a composer and
 * a changed value. The first constructor sets kind 0 and forwards everything to restartCardsText.
 * The second sets kind 1 and calls x0.j_2.c directly. The untyped stateA to stateC slots are cast
 * back in each branch to the types that branch's constructor accepted.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import ia.a_2;

// Recompose callback for a cards text block and a library composable.
public final class GrammarCardsInvoker implements ia.e_2 {
    public final int kind;
    public final a_2 callback;
    public final long duration;
    /**
     * The meaning of these slots depends on kind: for kind 0 they hold the modifier, style and
     * text, and for kind 1 they hold first, second and third.
     */
    public final Object stateA, stateB, stateC;
    public final int flags;
    public GrammarCardsInvoker(r1.o_2 modifier, e2.f_2 style, long duration,
            String text, a_2 callback, int flags) {
        this.kind = 0; this.stateA = modifier; this.stateB = style;
        this.duration = duration; this.stateC = text; this.callback = callback;
        this.flags = flags;}
    public GrammarCardsInvoker(a_2 callback, long duration, x0.a1_2 first,
            u.c_2 second, l1.e_2 third, int flags) {
        this.kind = 1; this.callback = callback; this.duration = duration;
        this.stateA = first; this.stateB = second; this.stateC = third;
        this.flags = flags;}
    @Override public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: return GrammarCardsScreenSupportKt.restartCardsText((r1.o_2) stateA, (e2.f_2) stateB, duration,
                    (String) stateC, callback, flags,
                    (b1.o_2) composer, (Integer) changed);
            default: {
                     // Kind 1 ignores the changed argument and builds its flags from the stored
                     // ones, with the lowest bit set, through b1.v_2.M. For example, stored flags
                     // 4 become 5 before the call.
                     int updatedFlags = b1.v_2.M(flags | 1);
                     x0.j_2.c(callback, duration,
                             (x0.a1_2) stateA, (u.c_2) stateB,
                             (l1.e_2) stateC, (b1.o_2) composer, updatedFlags);
                     // Unlike kind 0, which returns whatever restartCardsText returns, kind 1
                     // always returns the shared u9.z_2.a value.
                     return u9.z_2.a;}}}
}
