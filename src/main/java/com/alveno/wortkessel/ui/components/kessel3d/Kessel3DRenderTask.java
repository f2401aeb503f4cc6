/*
 * Wraps one of two render-loop actions as a Runnable. Kind 0 starts the loop held in target, and
 * any other kind reports the first frame for the target view.
 */
package com.alveno.wortkessel.ui.components.kessel3d;

public final class Kessel3DRenderTask implements Runnable {
    public final int kind;
    public final Object target;

    public Kessel3DRenderTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Kessel3DTextureView.startLoop((Kessel3DTextureView.RenderLoop) this.target);
                return;
            // target must have the type this kind expects, or the cast throws ClassCastException
            // when run.
            default:
                Kessel3DTextureView.RenderLoop.notifyFirstFrame((Kessel3DTextureView) this.target);
                return;
        }
    }
}
