/*
 * A no-argument callback that uses a stored index and source object in one of four ways, depending
 * on mode. It sets a chip selection, sets a selected option, builds a new g0.c_2, or reads an
 * entry from a wrapped layout result.
 */
package com.alveno.wortkessel.ui.screens.debug;

public final class ShowcaseThunk implements ia.a_2 {

    public final Object source;
    public final int index;
    public final int mode;

    /**
     * Argument order is index, mode, source, which differs from the field declaration order.
     */
    public ShowcaseThunk(int index, int mode, Object source) {
        this.mode = mode;
        this.index = index;
        this.source = source;
    }

    // Mode 3 = reads an entry of the wrapped layout result at the index
    public ShowcaseThunk(androidx.datastore.preferences.protobuf.k source, int index) {
        this.mode = 3;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                return StudioShowcaseScreenKt.setChipSelection(index, (b1.o1_2) source);
            }
            case 1: {
                return StudioShowcaseScreenKt.setSelectedOption(index, (b1.q1_2) source);
            }
            case 2: {
                // A new g0.c_2 is built on every call, starting from 0.0f.
                return new g0.c_2(index, 0.0f, (ia.a_2) source);
            }
            default: {
                // Any mode other than 0 to 2 takes this path. It needs source to be a k whose e
                // field holds a c3.l0_2.
                return ((c3.l0_2) ((androidx.datastore.preferences.protobuf.k) source).e).b.d(index);
            }
        }
    }
}
