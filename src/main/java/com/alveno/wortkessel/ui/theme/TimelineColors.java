/*
 * Seven light/dark color pairs for timeline slots, looked up the same way as in BoxColors.
 * at_WaAFU9c takes the pair for a slot and unwraps both Color values. ColorKt.pick_WkMS_hQ then
 * returns the second value when dark is true.
 */
package com.alveno.wortkessel.ui.theme;

import c8.a_2;

import java.util.List;

import u6.f_2;

import u9.Pair;

import v9.l_2;

import y1.Color;
import y1.a0_2;

public final class TimelineColors {
    public static final int $stable = 8;
    public static final TimelineColors INSTANCE = new TimelineColors();
    private TimelineColors() {}
    /**
     * Compared with BoxColors, there is no error pair, the green pair comes first, and two extra
     * pairs follow purple. The same index can therefore give different colors in the two lists.
     */
    private static final List<Pair> entries = l_2.M(new Pair[]{
        new Pair(new Color(a0_2.d(4286886432L)), new Color(a0_2.d(4290174296L))),
        new Pair(new Color(a0_2.d(4290174296L)), new Color(a0_2.d(4290174296L))),
        new Pair(new Color(a0_2.d(4282090230L)), new Color(a0_2.d(4284386559L))),
        new Pair(new Color(a0_2.d(4284097664L)), new Color(a0_2.d(4290349019L))),
        new Pair(new Color(a0_2.d(4287380925L)), new Color(a0_2.d(4292326634L))),
        new Pair(new Color(a0_2.d(4285738910L)), new Color(a0_2.d(4293902066L))),
        new Pair(new Color(a0_2.d(4284436596L)), new Color(a0_2.d(4286279057L)))
    });
    /**
     * Returns the shared static list itself, so every caller sees the same instance.
     */
    public final List<Pair> getEntries() { return entries; }
    /** @param slot slot index in the timeline (clamped to range); {@code dark} picks the second color of the pair. */
    public final long at_WaAFU9c(int slot, boolean dark) {
        Pair pair = entries.get(f_2.s(slot, 0, a_2.t(entries)));
        Color light = (Color) pair.first;
        Color d = (Color) pair.second;
        return ColorKt.pick_WkMS_hQ(dark, light.value, d.value);
    }
}
