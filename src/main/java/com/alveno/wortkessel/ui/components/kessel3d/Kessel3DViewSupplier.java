/*
 * Zero-argument callback that, through Kessel3DViewKt and for the stored state, reports the first
 * frame for kind 0 or a lost surface for any other kind.
 */
package com.alveno.wortkessel.ui.components.kessel3d;

import app.dispatch.q1_2;

public final class Kessel3DViewSupplier implements ia.a_2 {
    public final int kind;
    public final q1_2 state;

    public Kessel3DViewSupplier(int kind, q1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Kessel3DViewKt.markFirstFrame(this.state);
            default:
                return Kessel3DViewKt.markSurfaceLost(this.state);
        }
    }
}
