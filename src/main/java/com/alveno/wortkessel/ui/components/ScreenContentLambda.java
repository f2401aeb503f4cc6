/*
 * Two-argument invoke that routes by mode to one of ten screen or item content calls, each given
 * the captured value and index. Modes 0 to 5 and the default cast value to the target's own type,
 * pass the first argument as b1.o_2 and pass the second unboxed, returning the target's result.
 * Modes 6 and 7 render one item from an interval list held in value. Mode 8 passes value as a
 * modifier to k0.c_2.b. Modes 6 to 8 return z_2.a.
 */
package com.alveno.wortkessel.ui.components;

import a3.a_2;

import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.data.AudioPrefetchProgress;
import com.alveno.wortkessel.ui.screens.debug.Kessel3DLab;
import com.alveno.wortkessel.ui.screens.debug.Kessel3DLabScreenKt;
import com.alveno.wortkessel.ui.screens.home.HomeScreenKt;
import com.alveno.wortkessel.ui.screens.home.TrainersNavActions;
import com.alveno.wortkessel.ui.screens.home.TrainersScreenKt;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.tests.TestSelectionScreenKt;
import com.alveno.wortkessel.ui.screens.whatsnew.WhatsNewItem;
import com.alveno.wortkessel.ui.screens.whatsnew.WhatsNewScreenKt;

import app.layout.g_2;
import app.layout.k;

import ia.e_2;

import u9.z_2;

public final class ScreenContentLambda implements e_2 {
    public final int mode;
    /**
     * Its real type depends on mode, from KesselMotion in mode 0 to WhatsNewItem in the default
     * branch. A value of the wrong type throws ClassCastException only when invoke runs, not at
     * construction.
     */
    public final Object value;
    /**
     * In modes 6 and 7 it is the item position looked up in the intervals. In mode 8 it is the
     * last argument to k0.c_2.b. The other modes forward it to their screen call.
     */
    public final int index;

    /**
     * Takes index first and mode second, so swapping the two ints still compiles but selects the
     * wrong branch.
     */
    public ScreenContentLambda(int index, int mode, Object value) {
        this.mode = mode;
        this.value = value;
        this.index = index;
    }

    /**
     * Always builds a mode-8 instance. The middle int is ignored, so only the modifier and index
     * affect behaviour.
     */
    public ScreenContentLambda(r1.o_2 value, int unused, int index) {
        this.mode = 8;
        this.value = value;
        this.index = index;
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Modes 0 through 8 are listed explicitly, and any other value, such as 9, takes the
        // What's New card branch.
        switch (mode) {
            case 0: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return KesselMascotKt.updateKesselStill(
                        (KesselMotion) value, index, composer, flags);
            }
            case 1: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return Kessel3DLabScreenKt.invokeScreen(
                        (Kessel3DLab.Request) value, index, composer, flags);
            }
            case 2: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return HomeScreenKt.audioPreloadCardEntry(
                        (AudioPrefetchProgress) value, index, composer, flags);
            }
            case 3: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return TrainersScreenKt.invokeTrainersScreen(
                        (TrainersNavActions) value, index, composer, flags);
            }
            case 4: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return LidScreenKt.drawLidIconTile((e2.f_2) value, index, composer, flags);
            }
            case 5: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return TestSelectionScreenKt.showGroupLevelHeader(
                        (CEFRLevel) value, index, composer, flags);
            }
            case 6: {
                k content = (k) value;
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                // T and W are called on b1.q0_2, so a first argument of any other type throws
                // ClassCastException at this cast.
                b1.q0_2 composerImpl = (b1.q0_2) composer;
                // Draw the item unless the composer may skip it
                if (composerImpl.T(flags & 1, (flags & 3) != 2)) {
                    a_2 intervals = content.b.b;
                    int itemIndex = index;
                    f0.l_2 interval = intervals.d(itemIndex);
                    // The offset is the index relative to the interval's a field: for index 13 in
                    // an interval whose a is 10, the item content receives 3, along with
                    // content.c, the first argument and 0.
                    int offset = itemIndex - interval.a;
                    ((g_2) interval.c).c.invoke(content.c, offset, composer, 0);
                } else {
                    composerImpl.W();
                }
                // Both branches end here, so this mode returns z_2.a whether or not T let the item
                // be drawn.
                return z_2.a;
            }
            case 7: {
                g0.r_2 content = (g0.r_2) value;
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                b1.q0_2 composerImpl = (b1.q0_2) composer;
                // Draw the item unless the composer may skip it
                if (composerImpl.T(flags & 1, (flags & 3) != 2)) {
                    // Same lookup as mode 6, except the intervals come from content.b.j(). The
                    // item content is invoked with g0.w_2.a, the boxed relative offset, the first
                    // argument and a boxed 0.
                    a_2 intervals = content.b.j();
                    int itemIndex = index;
                    f0.l_2 interval = intervals.d(itemIndex);
                    int offset = itemIndex - interval.a;
                    ia.g_2 itemContent = ((g0.n_2) interval.c).b;
                    Integer offsetBoxed = offset;
                    Integer zero = 0;
                    itemContent.invoke(g0.w_2.a, offsetBoxed, composer, zero);
                } else {
                    composerImpl.W();
                }
                return z_2.a;
            }
            case 8: {
                r1.o_2 modifier = (r1.o_2) value;
                b1.o_2 composer = (b1.o_2) first;
                ((Integer) second).getClass();
                // The cast and getClass call above only check that the second argument is a
                // non-null Integer, and its value is unused. The call gets b1.v_2.M(1) and then
                // the stored index as its last two arguments.
                k0.c_2.b(modifier, composer, b1.v_2.M(1), index);
                return z_2.a;
            }
            default: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return WhatsNewScreenKt.invokeItemCard(
                        (WhatsNewItem) value, index, composer, flags);
            }
        }
    }

}
