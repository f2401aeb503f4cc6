/*
 * Two-argument invoke that restarts studio content with the captured content and changed value. It
 * calls restartStudioContent for mode 0 and restartStudioContentWrapper otherwise, after casting
 * the first argument to b1.o_2 and unboxing the second.
 */
package com.alveno.wortkessel.ui.components;

import ia.e_2;

public final class StudioLambda implements e_2 {
    public final int mode;
    public final e_2 content;
    public final int changed;

    /**
     * The parameter order is changed, mode, content, which differs from the field order.
     */
    public StudioLambda(int changed, int mode, e_2 content) {
        this.mode = mode;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object first, Object second) {
        b1.o_2 composer = (b1.o_2) first;
        int flags = ((Integer) second);
        switch (mode) {
            case 0: return StudioKt.restartStudioContent(content, changed, composer, flags);
            default: return StudioKt.restartStudioContentWrapper(content, changed, composer, flags);
        }
    }
}
