/*
 * A single-argument callback that holds the items list, the selected set, GrammarDeps, two anchor
 * and callback pairs and the colour scheme. When called with an e0.r_2 scope, it passes all eight
 * held values, in constructor order, to GrammarReviewEditModalKt.c and then the scope, returning
 * the result.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.ui.theme.WortkesselColors;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class GrammarReviewModalLambda implements Function1 {
    public final List items;
    public final Set selected;
    public final GrammarDeps deps;
    public final q3_2 anchor;
    public final q1_2 callbackA;
    public final q3_2 anchorB;
    public final q1_2 callbackB;
    public final WortkesselColors colors;

    public GrammarReviewModalLambda(List items, Set selected, GrammarDeps deps, q3_2 anchor, q1_2 callbackA, q1_2 anchorB, q1_2 callbackB, WortkesselColors colors) {
        this.items = items;
        this.selected = selected;
        this.deps = deps;
        this.anchor = anchor;
        this.callbackA = callbackA;
        this.anchorB = anchorB;
        this.callbackB = callbackB;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object p1) {
        WortkesselColors colors = this.colors;
        e0.r_2 scope = (e0.r_2)p1;
        // The argument order must match the parameters of c exactly: colors goes second to last
        // and the incoming scope goes last.
        return GrammarReviewEditModalKt.c(this.items, this.selected, this.deps, this.anchor, this.callbackA, this.anchorB, this.callbackB, colors, scope);
    }
}
