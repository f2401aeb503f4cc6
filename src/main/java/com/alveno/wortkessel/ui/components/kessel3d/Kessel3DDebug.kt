package com.alveno.wortkessel.ui.components.kessel3d

object Kessel3DDebug {
    /**
     * Volatile, shared by every caller, so a write on one thread is seen on others without
     * locking.
     */
    @Volatile
    var stats = false

    /** No range check: zero or negative values are stored as given. */
    @Volatile
    var framesPerSecond = 30
}
