/*
 * A one-argument callback built around a single StateValue. Kinds 0 to 3 hand the state and a
 * GraphicsLayerScope to a layer helper. Kind 4 treats the argument as an Integer index and looks
 * up a word id. Any other kind reads the state as a number and writes it straight into a
 * MutableGraphicsLayerScope.
 */
package com.alveno.wortkessel.ui.components;

import dispatch.StateValue;

import com.alveno.wortkessel.ui.screens.onboarding.OnboardingCommonKt;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingTutorialScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetDetailScreenKt;

import functions.Function1Callback;
import graphics.GraphicsLayerScope;
import graphics.MutableGraphicsLayerScope;
import lang.Unit;

public final class ScreenDispatchLambda implements Function1Callback {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final StateValue state;

    /**
     * value is the kind and is not range-checked. Values outside 0 to 4 select the direct-write
     * path after the switch.
     */
    public ScreenDispatchLambda(StateValue stateValue, int value) {
        this.kind = value;
        this.state = stateValue;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return StudioKt.applyStudioLayer(this.state, (GraphicsLayerScope) p0);
            case 1:
                return OnboardingCommonKt.applyCommonLayer(this.state, (GraphicsLayerScope) p0);
            case 2:
                return OnboardingTutorialScreenKt. applyPronunciationGraphicsLayer(this.state, (GraphicsLayerScope) p0);
            case 3:
                return OnboardingTutorialScreenKt.  applyCarouselScaleLayer(this.state, (GraphicsLayerScope) p0);
            case 4:
                // p0 must be an Integer. Unboxing it throws NullPointerException if it is null.
                int intValue = (Integer) p0;
                return SetDetailScreenKt.wordIdAt(this.state, intValue);
            default:
                // Leaves the switch so that unmatched kinds run the shared code below, rather than
                // returning from inside the switch.
                break;
        }
        // The state must hold a Number. For example, a Double of 0.5 becomes 0.5f. A null value
        // throws.
        float floatValue = ((Number) this.state.getValue()).floatValue();
        MutableGraphicsLayerScope layerScope = (MutableGraphicsLayerScope) p0;
        layerScope.setValue(floatValue);
        // The callback returns Object, so this path returns the Unit singleton after the write.
        return Unit.INSTANCE;
    }
}
