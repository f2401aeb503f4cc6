/*
 * Holds the sixteen values that GrammarReviewEditModalKt.i needs besides its scope, composer and
 * change mask; on invoke it takes those three from its arguments and returns the result of i.
 * Nothing is transformed: the sixteen fields are passed in declaration order, followed by scope,
 * composer and mask. Adding or reordering a parameter of i therefore means changing this field
 * list, the constructor and the call together.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.ui.theme.WortkesselColors;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ReviewEditModalFullLambda implements Function3 {
    public final WortkesselColors colors;
    public final List items;
    public final GrammarDeps deps;
    public final List others;
    public final Set selected;
    public final q3_2 slot;
    public final Function0 onClick;
    public final String text;
    public final q1_2 first;
    public final q1_2 second;
    public final q1_2 third;
    public final boolean enabled;
    public final boolean expanded;
    public final Function2 content;
    public final q1_2 fourth;
    public final q1_2 fifth;

    public ReviewEditModalFullLambda(WortkesselColors colors, List items, GrammarDeps deps, List others, Set selected, q1_2 slot, Function0 onClick, String text, q1_2 first, q1_2 second, q1_2 third, boolean enabled, boolean expanded, Function2 content, q1_2 fourth, q1_2 fifth) {
        this.colors = colors;
        this.items = items;
        this.deps = deps;
        this.others = others;
        this.selected = selected;
        this.slot = slot;
        this.onClick = onClick;
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
        this.enabled = enabled;
        this.expanded = expanded;
        this.content = content;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        c0.z_2 scope = (c0.z_2)p1;
        b1.o_2 composer = (b1.o_2)p2;
        // A null p3 fails on unboxing before i is called.
        int changed = (Integer)p3;
        return GrammarReviewEditModalKt.i(this.colors, this.items, this.deps, this.others, this.selected, this.slot, this.onClick, this.text, this.first, this.second, this.third, this.enabled, this.expanded, this.content, this.fourth, this.fifth, scope, composer, changed);
    }
}
