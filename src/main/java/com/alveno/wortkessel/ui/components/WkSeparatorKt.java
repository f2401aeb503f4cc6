/*
 * Draws a separator as a single box filled with color and sized from the modifier and the vertical
 * flag. The body is skipped when the changed bits report all three arguments unchanged. Afterwards
 * it registers a restart lambda that calls this function with the final values.
 */
package com.alveno.wortkessel.ui.components;

import app.dispatch.n2;

import c0.m2_2;

import com.alveno.wortkessel.ui.theme.WortkesselTheme;

import u9.z_2;

public final class WkSeparatorKt {
    public static final void WkSeparator_FNF3uiM(r1.o_2 modifier, boolean vertical, long color, b1.o_2 composer, int changed,
            int defaults) {
        int $dirty = changed;
        b1.q0_2 $composer = (b1.q0_2) composer;
        $composer.d0(-1948542413);
        // Default bits: 1 for modifier, 2 for vertical, which then becomes false, and 4 for color,
        // which then becomes the theme border color.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.g(modifier) ? 4 : 2) | changed;
        }
        int verticalDefault = defaults & 2;
        if (verticalDefault != 0) {
            $dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            $dirty |= $composer.h(vertical) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            $dirty |= (defaults & 4) == 0 && $composer.f(color) ? 256 : 128;
        }
        // Unchanged modifier, vertical and color contribute 2, 16 and 128, so $dirty & 0x93 equals
        // 146 and the second argument to T is false, sending control to W().
        if ($composer.T($dirty & 1, ($dirty & 0x93) != 146)) {
            $composer.Y();
            r1.o_2 companion = r1.l_2.a;
            if ((changed & 1) != 0 && !$composer.B()) {
                $composer.W();
            } else {
                if (modifierDefault != 0) {
                    modifier = companion;
                }
                if (verticalDefault != 0) {
                    vertical = false;
                }
                if ((defaults & 4) != 0) {
                    color = WortkesselTheme.INSTANCE.getColors($composer, 6).getBorder_0d7_KjU();
                }
            }
            $composer.q();
            // 1 px line: full height when vertical, full width otherwise
            c0.o_2.a(w.n_2.f(modifier.c(vertical ? m2_2.b(m2_2.n(companion, 1), 1.0F) : m2_2.f(m2_2.d(companion, 1.0F), 1)),
                    color, y1.a0_2.b), $composer, 0);
        } else {
            $composer.W();
        }
        // These copies exist because modifier, vertical and color may be reassigned above, and the
        // lambda needs effectively final values.
        r1.o_2 finalModifier = modifier;
        boolean finalVertical = vertical;
        n2 scope = $composer.t();
        if (scope != null) {
            long finalColor = color;
            scope.d = (nextComposer, force) -> WkSeparator_FNF3uiM$lambda$0(finalModifier, finalVertical, finalColor, changed,
                    defaults, (b1.o_2) nextComposer, (Integer) force);
        }
    }

    private static final z_2 WkSeparator_FNF3uiM$lambda$0(r1.o_2 modifier, boolean vertical, long color, int changed,
            int defaults, b1.o_2 composer, int force) {
        // Re-enters with 1 ORed into changed before b1.v_2.M and with the same defaults.
        WkSeparator_FNF3uiM(modifier, vertical, color, composer, b1.v_2.M(changed | 1), defaults);
        return z_2.a;
    }
}
