/*
 * Turns one object argument into a call on one of nine static helpers, chosen by the integer fixed
 * when the instance is built, so one class serves as many one-argument function values.
 */
package com.alveno.wortkessel.ui.components;

public final class ComponentDispatchLambda implements ia.c_2 {
    public final int variant;

    public ComponentDispatchLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object arg) {
        // Variant 0 unboxes the argument as a Long, 6 and 7 cast it to y1.b0_2, and the rest cast
        // it to z2.b0_2; an argument of the wrong type throws ClassCastException.
        switch (variant) {
            case 0:
                return LayeredCharacterKt$LayeredCharacter$2$1.passThroughMillis((Long) arg);
            case 1:
                return KesselMascotKt.ignoreSemantics((z2.b0_2) arg);
            case 2:
                return StudioKt.applyLabelSemantics((z2.b0_2) arg);
            case 3:
                return StudioKt.applyTextSemantics((z2.b0_2) arg);
            case 4:
                return StudioKt.applyRoleSemantics((z2.b0_2) arg);
            case 5:
                return StudioKt.applyStateSemantics((z2.b0_2) arg);
            case 6:
                return StudioKt.drawStudioLayer((y1.b0_2) arg);
            case 7:
                return StudioKt.drawStudioOverlay((y1.b0_2) arg);
            // Reached for 8 and for every value outside 0 to 7, negatives included.
            default:
                return WkDialogKt.invokeSemantics((z2.b0_2) arg);
        }
    }
}
