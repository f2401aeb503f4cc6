/*
 * Routes one call argument into the holder target. Modes 0 and 1 go through one of two showcase
 * update functions; any other mode unpacks a packed value directly.
 */
package com.alveno.wortkessel.ui.screens.debug;

public final class ShowcaseIndexLambda implements ia.c_2 {

    public final int mode;
    public final b1.o1_2 target;

    // Mode 0 = updateSelectedIndex
    // Mode 1 = updateSegmentIndex
    // Mode 2 = stores the upper 32 bits of the packed value into the target
    public ShowcaseIndexLambda(int mode, b1.o1_2 target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (mode) {
            case 0:
                return StudioShowcaseScreenKt.updateSelectedIndex((Integer) p0, target);
            case 1:
                return StudioShowcaseScreenKt.updateSegmentIndex((Integer) p0, target);
            default: {
                // With a packed value of 0x0000000500000007, the right shift by 32 leaves 5, which
                // the int cast keeps.
                int index = (int) (((o3.l_2) p0).a >> 32);
                ((b1.z1_2) target).i(index);
                return u9.z_2.a;
            }
        }
    }
}
