/*
 * Applies a motion step for a layered character. invoke takes a y1.b0_2 and hands it, with the
 * captured o3.c_2, MotionTransform and scale, to applyBodyMotion for variant 0 or to
 * applyLayerMotion otherwise.
 */
package com.alveno.wortkessel.ui.components;

public final class LayeredCharacterMotionLambda implements ia.c_2 {
    public final int variant;
    public final o3.c_2 contentBox;
    public final MotionTransform transform;
    public final float scale;

    public LayeredCharacterMotionLambda(o3.c_2 contentBox, MotionTransform transform, float scale, int variant) {
        this.variant = variant;
        this.contentBox = contentBox;
        this.transform = transform;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object first) {
        // Each call reuses the values fixed at construction, so a different scale needs a new
        // instance; an argument that is not a y1.b0_2 throws ClassCastException.
        switch (variant) {
            case 0:
                {
                    float scaleValue = scale;
                    y1.b0_2 drawScope = (y1.b0_2) first;
                    return LayeredCharacterKt.applyBodyMotion(contentBox, transform, scaleValue, drawScope);
                }
            default:
                {
                    float scaleValue = scale;
                    y1.b0_2 drawScope = (y1.b0_2) first;
                    return LayeredCharacterKt.applyLayerMotion(contentBox, transform, scaleValue, drawScope);
                }
        }
    }
}
