/*
 * Captures everything TrainersScreenKt.trainerCardContent needs besides composerArg and
 * changedArg: modifier, shape, size, title, a long color, a click action, a state holder and three
 * labels. invoke passes them on in the same order they were given to the constructor.
 */
package com.alveno.wortkessel.ui.screens.home;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

public final class TrainersRowContent implements ia.e_2 {
    public final r1.o_2 modifier;
    public final a0.l_2 shape;
    public final float size;
    public final String title;
    public final long color;
    public final ia.a_2 onClick;
    public final q3_2 state;
    public final String firstLabel;
    public final String secondLabel;
    public final String thirdLabel;

    /**
     * The state parameter is a q1_2 but is stored in a q3_2 field, so q1_2 must be assignable to
     * q3_2; the same object reaches trainerCardContent.
     */
    public TrainersRowContent(r1.o_2 modifier, a0.l_2 shape, float size, String title, long color, ia.a_2 onClick, q1_2 state, String firstLabel, String secondLabel, String thirdLabel) {
        this.modifier = modifier;
        this.shape = shape;
        this.size = size;
        this.title = title;
        this.color = color;
        this.onClick = onClick;
        this.state = state;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.o_2 composer = (b1.o_2) composerArg;
        int changed = (Integer) changedArg;
        return TrainersScreenKt.trainerCardContent(this.modifier, this.shape, this.size, this.title, this.color, this.onClick, this.state, this.firstLabel, this.secondLabel, this.thirdLabel, composer, changed);
    }
}
