/*
 * One-argument function chosen by kind. Kinds 0 and 1 build the specular or diffuse shader segment
 * from the stored list and the passed light. Any other kind creates the texture view from the
 * stored q1_2 and the passed Context.
 */
package com.alveno.wortkessel.ui.components.kessel3d;

import android.content.Context;

import app.dispatch.q1_2;

import java.util.List;

public final class Kessel3DShaderFunction implements ia.c_2 {
    public final int kind;
    public final Object arg;

    public Kessel3DShaderFunction(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object lightV) {
        switch (this.kind) {
            case 0:
                return Kessel3DShaders.specularSegment((List) this.arg, (K3dLight) lightV);
            case 1:
                return Kessel3DShaders.diffuseSegment((List) this.arg, (K3dLight) lightV);
            default:
                return Kessel3DViewKt.createTextureView((q1_2) this.arg, (Context) lightV);
        }
    }
}
