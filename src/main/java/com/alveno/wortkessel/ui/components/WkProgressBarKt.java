/*
 * Draws a progress bar as a track box, whose modifier combines the caller's modifier, height, a
 * shape and trackColor, holding one child box sized from an animated fraction of percent.
 * Parameters flagged in defaults are replaced by theme colors or a height of 8. The body is
 * skipped when the changed bits report every argument as unchanged. Afterwards it stores a lambda
 * in the scope that calls this same function again with the final values.
 */
package com.alveno.wortkessel.ui.components;

import app.dispatch.g2_2;
import app.dispatch.n2;
import app.dispatch.q3_2;

import c0.m2_2;

import com.alveno.wortkessel.ui.theme.WortkesselTheme;

import r1.a_2;

import r2.g_2;

import u.e_2;

import u9.z_2;

import v1.h_2;

public final class WkProgressBarKt {
    public static final void WkProgressBar_pc5RIQQ(float percent, r1.o_2 modifier, long indicatorColor, long trackColor,
            float height, b1.o_2 composer, int changed, int defaults) {
        int $dirty = changed;
        b1.q0_2 $composer = (b1.q0_2) composer;
        $composer.d0(1444917762);
        if ((changed & 6) == 0) {
            $dirty = ($composer.d(percent) ? 4 : 2) | changed;
        }
        // Bits of defaults mark omitted arguments: 2 for modifier, 4 for indicatorColor, 8 for
        // trackColor and 0x10 for height; percent has no default bit.
        int modifierDefault = defaults & 2;
        r1.o_2 resolvedModifier;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            resolvedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            resolvedModifier = modifier;
            $dirty |= $composer.g(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        if ((changed & 0x180) == 0) {
            $dirty |= (defaults & 4) == 0 && $composer.f(indicatorColor) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            $dirty |= (defaults & 8) == 0 && $composer.f(trackColor) ? 2048 : 1024;
        }
        int heightDefault = defaults & 0x10;
        if (heightDefault != 0) {
            $dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            $dirty |= $composer.d(height) ? 16384 : 8192;
        }
        // The mask keeps bit 0 and the low marker bit of each three-bit slot; if all five
        // arguments report unchanged, $dirty holds 2|16|128|1024|8192 = 9362, so the second
        // argument to T is false.
        if ($composer.T($dirty & 1, ($dirty & 0x2493) != 9362)) {
            $composer.Y();
            r1.o_2 companion = r1.l_2.a;
            // When bit 0 of changed is set and B() returns false, the defaults below are not
            // applied and the values passed in are kept.
            if ((changed & 1) != 0 && !$composer.B()) {
                $composer.W();
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = companion;
                }
                if ((defaults & 4) != 0) {
                    indicatorColor = WortkesselTheme.INSTANCE.getColors($composer, 6).getForeground_0d7_KjU();
                }
                if ((defaults & 8) != 0) {
                    trackColor = y1.u_2.b(0.2F, WortkesselTheme.INSTANCE.getColors($composer, 6).getPrimary_0d7_KjU());
                }
                if (heightDefault != 0) {
                    height = 8;
                }
            }
            $composer.q();
            // For example, percent 55 gives a target of 0.55 and percent 0.4 gives 0.01.
            float clamped = u6.f_2.r(percent, 0.0F, 100.0F);
            // Always show at least 1% of the bar
            float target = (clamped < 1.0F ? 1.0F : clamped) / 100.0F;
            q3_2 animatedFraction = e_2.b(target, u.d_2.s(1.0F, 400.0F, 4, null), "wkProgress", $composer, 3120, 20);
            r1.o_2 sized = m2_2.f(m2_2.d(resolvedModifier, 1.0F), height);
            j0.d_2 shape = j0.e_2.a;
            r1.o_2 clipped = h_2.b(sized, shape);
            y1.m0_2 rectangle = y1.a0_2.b;
            r1.o_2 trackModifier = w.n_2.f(clipped, trackColor, rectangle);
            p2.p0_2 measurePolicy = c0.o_2.d(r1.b_2.f, false);
            int compositeKeyHash = Long.hashCode($composer.T);
            g2_2 localMap = $composer.l();
            r1.o_2 materialized = a_2.c($composer, trackModifier);
            r2.f_2 nodeFactory = g_2.b;
            $composer.f0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.p0();
            }
            b1.v_2.K($composer, g_2.f, measurePolicy);
            b1.v_2.K($composer, g_2.e, localMap);
            Integer keyHash = compositeKeyHash;
            b1.v_2.K($composer, g_2.g, keyHash);
            b1.v_2.G($composer, g_2.h);
            b1.v_2.K($composer, g_2.d, materialized);
            // The animated value is bounded again to 0.01..1.0, so the value handed to m2_2.d
            // never drops below 0.01 even if the animation passes through smaller values.
            c0.o_2.a(w.n_2.f(h_2.b(m2_2.d(m2_2.b(companion, 1.0F),
                    u6.f_2.r(WkProgressBar_pc5RIQQ$lambda$0(animatedFraction), 0.01F, 1.0F)), shape), indicatorColor, rectangle),
                    $composer, 0);
            $composer.p(true);
        } else {
            $composer.W();
        }
        // Copies into new locals because indicatorColor and height are reassigned above, and a
        // Java lambda can only capture effectively final variables.
        long finalIndicatorColor = indicatorColor;
        float finalHeight = height;
        n2 scope = $composer.t();
        if (scope != null) {
            r1.o_2 finalModifier = resolvedModifier;
            long finalTrackColor = trackColor;
            // Re-enters this function with the final argument values, ORing 1 into changed before
            // b1.v_2.M and passing defaults unchanged.
            scope.d = (nextComposer, force) -> WkProgressBar_pc5RIQQ$lambda$2(percent, finalModifier, finalIndicatorColor,
                    finalTrackColor, finalHeight, changed, defaults, (b1.o_2) nextComposer, (Integer) force);
        }
    }

    private static final float WkProgressBar_pc5RIQQ$lambda$0(q3_2 state) {
        // Unboxes through Number, so the state value must be a Number or the cast throws.
        return ((Number) state.getValue()).floatValue();
    }

    private static final z_2 WkProgressBar_pc5RIQQ$lambda$2(float percent, r1.o_2 modifier, long indicatorColor,
            long trackColor, float height, int changed, int defaults, b1.o_2 composer, int force) {
        WkProgressBar_pc5RIQQ(percent, modifier, indicatorColor, trackColor, height, composer, b1.v_2.M(changed | 1), defaults);
        return z_2.a;
    }
}
