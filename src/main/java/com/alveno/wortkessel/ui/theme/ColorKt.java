/*
 * Defines the two WortkesselColors palettes and the composition local that supplies them, both
 * built once as static constants. The first constructor argument is false for the light set and
 * true for the dark set. The same run of named constants, Ink through Ink, fills the same ten
 * argument slots in both palettes, so those slots look identical in either mode. The local's
 * default factory returns the light palette. pick_WkMS_hQ is the light/dark selector that
 * BoxColors and TimelineColors call.
 */
package com.alveno.wortkessel.ui.theme;

import app.dispatch.ProvidableCompositionLocal;
import app.dispatch.StaticProvidableCompositionLocal;

import y1.Color;
import y1.a0_2;

/** Color palette for Wortkessel. */
public final class ColorKt {
    /**
     * Both palettes share these seven constants, so changing one changes light and dark together.
     */
    private static final long Ink = a0_2.d(4280425260L);
    private static final long Lime = a0_2.d(4292673385L);
    private static final long Lilac = a0_2.d(4292198646L);
    private static final long LilacDeep = a0_2.d(4291538674L);
    private static final long CardLime = a0_2.d(4293062347L);
    private static final long OnCardLime = a0_2.d(4280561955L);
    private static final long ToggleOn = a0_2.d(4287019039L);
    /**
     * The literal just before ToggleOn equals ToggleOn's own literal, and the one just after it
     * equals CardLime's, but both are written out separately, so editing either constant alone
     * leaves those slots unchanged.
     */
    private static final WortkesselColors LightWortkesselColors = new WortkesselColors(false, a0_2.d(4294637564L), a0_2.d(4280818992L), a0_2.d(4294967295L),
        a0_2.d(4280818992L), a0_2.d(4294967295L), a0_2.d(4280818992L), a0_2.d(4293978614L), a0_2.d(4284165762L), a0_2.d(4294967295L), a0_2.d(4293978614L),
        a0_2.d(4280818992L), a0_2.d(4293978614L), a0_2.d(4284699757L), a0_2.d(4293978614L), a0_2.d(4280818992L), Ink, Lime, Ink, Lilac, Ink,
        LilacDeep, CardLime, OnCardLime, Lime, Ink, a0_2.d(4281475645L), a0_2.d(4294967295L), a0_2.d(4290920749L), a0_2.d(4294967295L),
        a0_2.d(4283202068L), a0_2.d(4294967295L), a0_2.d(4293254379L), a0_2.d(4292398815L), a0_2.d(4284165762L), a0_2.d(4286203304L),
        a0_2.d(4288465707L), a0_2.d(4281298910L), a0_2.d(4283202068L), a0_2.d(4290920749L), a0_2.d(4284119823L), a0_2.d(4293918651L), a0_2.d(4291314478L), a0_2.d(4287019039L),
        ToggleOn, a0_2.d(4293062347L), a0_2.d(4293850822L), a0_2.d(4293582838L), a0_2.d(4293058808L), a0_2.d(4281298910L), a0_2.d(4281298910L),
        null);
    /**
     * Matches the light palette slot for slot: the boolean, 15 literals, the shared ten-constant
     * run, 18 more values, ToggleOn, six literals and a trailing null.
     */
    private static final WortkesselColors DarkWortkesselColors = new WortkesselColors(true, a0_2.d(4280162341L), a0_2.d(4294505470L), a0_2.d(4280951346L),
        a0_2.d(4294505470L), a0_2.d(4281214519L), a0_2.d(4294505470L), a0_2.d(4281674814L), a0_2.d(4292198646L), a0_2.d(4280555822L),
        a0_2.d(4281674814L), a0_2.d(4294505470L), a0_2.d(4281674814L), a0_2.d(4290817992L), a0_2.d(4281674814L), a0_2.d(4294505470L),
        Ink, Lime, Ink, Lilac, Ink, LilacDeep, CardLime, OnCardLime, Lime, Ink,
        a0_2.d(4294044408L), Ink, a0_2.d(4294938490L), a0_2.d(4280947216L), a0_2.d(4291227228L), a0_2.d(4280232460L),
        a0_2.d(4282332231L), a0_2.d(4283055698L), a0_2.d(4292198646L), a0_2.d(4292198646L), a0_2.d(4292673385L), a0_2.d(4288397567L),
        a0_2.d(4289058876L), a0_2.d(4294938490L), a0_2.d(4291227228L), Color.b(0.16f, Lime), a0_2.d(4294941317L), a0_2.d(4292673385L), ToggleOn, a0_2.d(4281548585L), a0_2.d(4282008354L),
        a0_2.d(4282002762L), a0_2.d(4281281608L), a0_2.d(4288397567L), a0_2.d(4288397567L), null);
    /** Defaults to the light palette when no value is provided. */
    private static final ProvidableCompositionLocal LocalWortkesselColors = new StaticProvidableCompositionLocal(ColorKt::getDefaultWortkesselColors);
    /**
     * Returns the same instance as getLightWortkesselColors; it is also the factory passed to
     * LocalWortkesselColors.
     */
    public static final WortkesselColors getDefaultWortkesselColors() { return LightWortkesselColors; }
    public static final ProvidableCompositionLocal getLocalWortkesselColors() { return LocalWortkesselColors; }
    /** Light-mode palette. */
    public static final WortkesselColors getLightWortkesselColors() { return LightWortkesselColors; }
    /** Dark-mode palette. */
    public static final WortkesselColors getDarkWortkesselColors() { return DarkWortkesselColors; }
    /**
     * Example: pick(true, 1, 2) returns 2 and pick(false, 1, 2) returns 1; BoxColors and
     * TimelineColors pass a pair's first color as light and its second as dark.
     */
    public static final long pick_WkMS_hQ(boolean isDark, long light, long dark) {
        return isDark ? dark : light;
    }
}
