/*
 * A stateless three-argument adapter that casts its arguments to BoxScope, Composer and Integer
 * and returns the result of renderStudioLambda.
 */
package com.alveno.wortkessel.ui.components;

import app.dispatch.Composer;

import functions.ThreeArgFunction;
import layout.BoxScope;

public final class StudioSlotLambda implements ThreeArgFunction {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        return ComposableSingletons$StudioKt.renderStudioLambda((BoxScope) p0, (Composer) p1, (Integer) p2);
    }
}
