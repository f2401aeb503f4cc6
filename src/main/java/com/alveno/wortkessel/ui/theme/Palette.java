/*
 * Fourteen raw colors, each a long built once from a literal and returned unchanged by its getter.
 * Several of these literals are repeated verbatim in BoxColors, TimelineColors, CardColors and
 * DomainColors instead of being read from here. A change here therefore does not reach those
 * classes.
 */
package com.alveno.wortkessel.ui.theme;

import y1.a0_2;

/** Raw palette colors. */
public final class Palette {
    public static final int $stable = 0;
    public static final Palette INSTANCE = new Palette();
    private Palette() {}
    /**
     * lime also fills both slots of the second pair in BoxColors and in TimelineColors, so those
     * entries look the same in light and dark.
     */
    private static final long lime = a0_2.d(4290174296L);
    private static final long lavender = a0_2.d(4290349019L);
    private static final long green = a0_2.d(4286886432L);
    /**
     * Also the third value of CardColors' new set.
     */
    private static final long darkGreen = a0_2.d(4283331092L);
    private static final long purple = a0_2.d(4287380925L);
    private static final long darkerPurple = a0_2.d(4284097664L);
    private static final long veryDarkPurple = a0_2.d(4280553525L);
    private static final long darkPurple = a0_2.d(4285738910L);
    private static final long deepPurple = a0_2.d(4279569695L);
    /**
     * Holds the same literal as veryDarkPurple and as DomainColors' textOnLight.
     */
    private static final long nearBlack = a0_2.d(4280553525L);
    private static final long blue = a0_2.d(4282090230L);
    private static final long blueBright = a0_2.d(4284386559L);
    private static final long orange = a0_2.d(4293428538L);
    private static final long teal = a0_2.d(4280986272L);
    public final long getLime_0d7_KjU() { return lime; }
    public final long getLavender_0d7_KjU() { return lavender; }
    public final long getGreen_0d7_KjU() { return green; }
    public final long getDarkGreen_0d7_KjU() { return darkGreen; }
    public final long getPurple_0d7_KjU() { return purple; }
    public final long getDarkerPurple_0d7_KjU() { return darkerPurple; }
    public final long getVeryDarkPurple_0d7_KjU() { return veryDarkPurple; }
    public final long getDarkPurple_0d7_KjU() { return darkPurple; }
    public final long getDeepPurple_0d7_KjU() { return deepPurple; }
    public final long getNearBlack_0d7_KjU() { return nearBlack; }
    public final long getBlue_0d7_KjU() { return blue; }
    public final long getBlueBright_0d7_KjU() { return blueBright; }
    public final long getOrange_0d7_KjU() { return orange; }
    public final long getTeal_0d7_KjU() { return teal; }
}
