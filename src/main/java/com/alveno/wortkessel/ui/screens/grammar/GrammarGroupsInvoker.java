/*
 * Captures a body, two tap handlers, a header and flags. On each invoke it forwards them, together
 * with the composer and changed value, to one of five restart functions in GrammarGroupsScreensKt.
 * The kind is fixed at construction, so a given instance always re-enters the same function.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import ia.a_2;

// Recompose callback for the grammar group screens; kind picks the target.
public final class GrammarGroupsInvoker implements ia.e_2 {
    /**
     * Only 0 to 3 select a named target. Every other value, including negative ones, falls through
     * to restartGroupsLayout.
     */
    public final int kind;
    public final ia.e_2 body;
    public final ia.c_2 onTap;
    public final ia.c_2 onLongTap;
    public final a_2 header;
    public final int flags;
    public GrammarGroupsInvoker(ia.e_2 body,
            ia.c_2 onTap,
            ia.c_2 onLongTap, a_2 header, int flags, int kind) {
        this.kind = kind; this.body = body; this.onTap = onTap;
        this.onLongTap = onLongTap; this.header = header; this.flags = flags;}
    /**
     * The changed object is cast to Integer, so it must be an Integer or null. Any other type
     * throws ClassCastException before the target runs.
     */
    @Override public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: return GrammarGroupsScreensKt.restartGroupsSection(body, onTap, onLongTap,
                    header, flags,
                    (b1.o_2) composer, (Integer) changed);
            case 1: return GrammarGroupsScreensKt.restartGroupsPanel(body, onTap, onLongTap,
                    header, flags,
                    (b1.o_2) composer, (Integer) changed);
            case 2: return GrammarGroupsScreensKt.restartGroupsContent(body, onTap, onLongTap,
                    header, flags,
                    (b1.o_2) composer, (Integer) changed);
            case 3: return GrammarGroupsScreensKt.restartGroupsBody(body, onTap, onLongTap,
                    header, flags,
                    (b1.o_2) composer, (Integer) changed);
            default: return GrammarGroupsScreensKt.restartGroupsLayout(body, onTap, onLongTap,
                    header, flags,
                    (b1.o_2) composer, (Integer) changed);}}
}
