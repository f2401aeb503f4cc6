/*
 * Six light/dark color pairs looked up by box number. at_WaAFU9c fetches the pair for a box and
 * unwraps each Color to its long value. It then hands both to ColorKt.pick_WkMS_hQ, which returns
 * the second value when dark is true.
 */
package com.alveno.wortkessel.ui.theme;

import c8.a_2;

import java.util.List;

import u6.f_2;

import u9.Pair;

import v9.l_2;

import y1.Color;
import y1.a0_2;

public final class BoxColors {
    public static final int $stable = 8;
    public static final BoxColors INSTANCE = new BoxColors();
    private BoxColors() {}
    /**
     * These literals repeat values from DomainColors and Palette instead of referencing them, so
     * edits there do not reach this list. The second pair holds one color in both slots, so that
     * box looks the same in light and dark.
     */
    private static final List<Pair> entries = l_2.M(new Pair[]{
        new Pair(new Color(a0_2.d(4293870660L)), new Color(a0_2.d(4294472049L))),
        new Pair(new Color(a0_2.d(4290174296L)), new Color(a0_2.d(4290174296L))),
        new Pair(new Color(a0_2.d(4286886432L)), new Color(a0_2.d(4290174296L))),
        new Pair(new Color(a0_2.d(4282090230L)), new Color(a0_2.d(4284386559L))),
        new Pair(new Color(a0_2.d(4284097664L)), new Color(a0_2.d(4290349019L))),
        new Pair(new Color(a0_2.d(4287380925L)), new Color(a0_2.d(4292326634L)))
    });
    /**
     * Returns the shared static list itself, so every caller sees the same instance.
     */
    public final List<Pair> getEntries() { return entries; }
    /** Color for a box, index clamped to the list's range; {@code dark} picks the second color of the pair. */
    public final long at_WaAFU9c(int boxNr, boolean dark) {
        Pair pair = entries.get(f_2.s(boxNr, 0, a_2.t(entries)));
        Color light = (Color) pair.first;
        Color d = (Color) pair.second;
        return ColorKt.pick_WkMS_hQ(dark, light.value, d.value);
    }
}
