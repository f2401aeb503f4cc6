/*
 * A two-argument callable that keeps a list, a title, a callback and a flag word, and passes them
 * with its invoke arguments to one of two functions in GrammarGroupsScreensKt. Branch 0 calls
 * recomposeGroupList and any other value calls recomposeGroupSection.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import ia.c_2;
import ia.e_2;

import java.util.List;

public final class GrammarGroupsLambda2 implements e_2 {
    public final int branch;
    public final List items;
    public final String title;
    public final c_2 callback;
    public final int flags;

    public GrammarGroupsLambda2(List items, String title, c_2 callback, int flags, int branch) {
        this.branch = branch;
        this.items = items;
        this.title = title;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The default arm is written first, but a switch matches on value and not on order, so
        // branch 0 still reaches the case 0 arm.
        return switch (this.branch) {
            default -> {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                yield GrammarGroupsScreensKt.recomposeGroupSection(this.items, this.title, this.callback, this.flags, composer, changed);
            }
            case 0 -> {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                yield GrammarGroupsScreensKt.recomposeGroupList(this.items, this.title, this.callback, this.flags, composer, changed);
            }
        };
    }
}
