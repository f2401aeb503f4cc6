/*
 * Holds two process-wide debug settings, a stats toggle and a frame rate, in static volatile
 * fields so a write on one thread is seen by later reads on others.
 */
package com.alveno.wortkessel.ui.components.kessel3d;

public final class Kessel3DDebug {
    public static final int $stable = 8;

    public static final Kessel3DDebug INSTANCE = new Kessel3DDebug();

    private static volatile boolean stats = false;

    /**
     * Starts at 30 and is stored exactly as given, with no range check.
     */
    private static volatile int framesPerSecond = 30;

    private Kessel3DDebug() {
    }

    public final boolean getStats() {
        return stats;
    }

    public final void setStats(boolean stats) {
        Kessel3DDebug.stats = stats;
    }

    public final int getFramesPerSecond() {
        return framesPerSecond;
    }

    public final void setFramesPerSecond(int framesPerSecond) {
        Kessel3DDebug.framesPerSecond = framesPerSecond;
    }
}
