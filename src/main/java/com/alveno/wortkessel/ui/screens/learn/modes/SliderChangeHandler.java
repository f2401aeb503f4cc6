/*
 * Forwards a drag callback's offset and float value, after three captured objects, to
 * YesNoScreenKt$YesNoScreen$6$4$2$1.onDrag.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.q1_2;

public final class SliderChangeHandler implements ia.e_2 {
    public final ua.u_2 $animationSpec$inlined;
    public final q1_2 $scope$inlined;
    public final u.c_2 $dragging$delegate;

    public SliderChangeHandler(ua.u_2 coroutineScope, q1_2 state, u.c_2 animationSpec) {
        this.$animationSpec$inlined = coroutineScope;
        this.$scope$inlined = state;
        // The constructor stores coroutineScope in $animationSpec$inlined, state in $scope$inlined
        // and animationSpec in $dragging$delegate, and onDrag gets them in that field order.
        this.$dragging$delegate = animationSpec;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        l2.x_2 offset = (l2.x_2) o;
        float value = (Float) o1;
        return YesNoScreenKt$YesNoScreen$6$4$2$1.onDrag(this.$animationSpec$inlined, this.$scope$inlined, this.$dragging$delegate, offset, value);
    }
}
