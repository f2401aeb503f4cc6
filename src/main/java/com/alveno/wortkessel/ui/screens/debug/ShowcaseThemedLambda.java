/*
 * Pairs a color set with one state value and forwards both as a three-argument callback, together
 * with the receiver, the composer and an Integer flag word. Mode 0 sends them to the showcase
 * legacy section; any other mode sends them to the settings themed row.
 */
package com.alveno.wortkessel.ui.screens.debug;

import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

public final class ShowcaseThemedLambda implements ia.f_2 {

    public final int mode;
    public final com.alveno.wortkessel.ui.theme.WortkesselColors colors;
    /**
     * Handed to both targets as the second argument; the constructor names it expanded.
     */
    public final b1.q1_2 extra;

    // Mode 0 = legacySectionContent
    public ShowcaseThemedLambda(
            com.alveno.wortkessel.ui.theme.WortkesselColors colors,
            b1.q1_2 expanded, int mode) {
        this.mode = mode;
        this.colors = colors;
        this.extra = expanded;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (mode) {
            case 0: {
                c0.z_2 itemScope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return StudioShowcaseScreenKt.legacySectionContent(colors, extra, itemScope,
                        composer, changed);
            }
            default: {
                // This path casts p0 to c0.i2_2 rather than c0.z_2, so a caller must supply the
                // receiver type that matches the mode.
                c0.i2_2 dropdownScope = (c0.i2_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return SettingsScreenKt.themedRowContent(colors, extra, dropdownScope, composer,
                        changed);
            }
        }
    }
}
