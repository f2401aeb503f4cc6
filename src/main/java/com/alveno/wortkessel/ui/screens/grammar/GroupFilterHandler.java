/*
 * A one-argument callback. For kind 0 it passes its bound Set and the given Word to
 * filterWordInSet. For any other kind it passes the given String, with a target that must then be
 * an ia.c_2, to forwardGroupQuery.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.core.model.Word;

import java.util.Set;

public final class GroupFilterHandler implements ia.c_2 {
    public final int kind;
    public final Object target;
    /**
     * The target's type is not checked here. A type that does not match the kind fails with
     * ClassCastException only when invoke runs.
     */
    public GroupFilterHandler(int kind, Object target) {
        this.kind = kind; this.target = target;}
    @Override public final Object invoke(Object bind) {
        switch (kind) {
            case 0: return GrammarGroupsScreensKt.filterWordInSet((Set) target, (Word) bind);
            default: return GrammarGroupsScreensKt.forwardGroupQuery(
                    (ia.c_2) target, (String) bind);}}
}
