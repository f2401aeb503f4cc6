/*
 * Defers either a studio slider render (kind 0) or a filter-panel chip render (any other kind).
 * Both take the identical argument list built from the stored fields plus the Composer and Integer
 * from invoke.
 */
package com.alveno.wortkessel.ui.components;

import app.dispatch.Composer;

import functions.Clock;
import functions.TwoArgFunction;
import ui.Modifier;

public final class FilterPanelLambda implements TwoArgFunction {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final String label;
    public final boolean enabled;
    public final Clock content;
    public final Modifier modifier;
    public final long minValue;
    public final long maxValue;
    public final TwoArgFunction trailing;
    public final int sizeA;
    public final int sizeB;

    /**
     * Parameter and field names do not line up: onClose goes to content, limit to minValue, min to
     * maxValue and onPrefix to trailing. value2 is the kind.
     */
    public FilterPanelLambda(String p1, boolean b, Clock onClose, Modifier modifier, long limit, long min, TwoArgFunction onPrefix, int value, int value1, int value2) {
        this.kind = value2;
        this.label = p1;
        this.enabled = b;
        this.content = onClose;
        this.modifier = modifier;
        // minValue and maxValue are forwarded in constructor order, so whatever was passed as
        // limit always reaches the targets first.
        this.minValue = limit;
        this.maxValue = min;
        this.trailing = onPrefix;
        this.sizeA = value;
        this.sizeB = value1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return StudioKt.renderStudioSlider(this.label, this.enabled, this.content, this.modifier, this.minValue, this.maxValue, this.trailing, this.sizeA, this.sizeB, (Composer)p0, (Integer)p1);
            default:
                // Reached for every kind except 0.
                return WordFilterPanelKt.recomposeWkChip(this.label, this.enabled, this.content, this.modifier, this.minValue, this.maxValue, this.trailing, this.sizeA, this.sizeB, (Composer)p0, (Integer)p1);
        }
    }
}
