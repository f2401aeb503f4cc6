/*
 * A singleton that supplies seven stroked vector icons, each built by strokeIcon from one or more
 * path-data strings. Each get method reads a g_2 produced by t1_2.C around a SetsIconProvider
 * numbered 13 to 19 and casts its value to f_2. The create methods bypass those delegates and call
 * the matching private lambda, so each call builds a new f_2. strokeIcon opens an e_2 builder,
 * adds one path per string in the given order, and returns builder.b().
 */
package com.alveno.wortkessel.ui.screens.tests;

import com.google.android.gms.internal.play_billing.t1_2;

import e2.e_2;
import e2.f_2;
import e2.h0_2;

import u9.g_2;

import y1.s0_2;
import y1.u_2;

public final class TestsIcons {
    /**
     * The private lambdas reach strokeIcon through this instance because strokeIcon is an instance
     * method, not a static one.
     */
    public static final TestsIcons INSTANCE = new TestsIcons();
    /**
     * Each delegate field is read by exactly one get method below, which casts its getValue result
     * to f_2.
     */
    private static final g_2 ClipboardCheck$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.sets.SetsIconProvider(13));
    private static final g_2 ChevronRight$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.sets.SetsIconProvider(14));
    private static final g_2 CircleCheck$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.sets.SetsIconProvider(15));
    private static final g_2 Lightbulb$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.sets.SetsIconProvider(16));
    private static final g_2 Timer$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.sets.SetsIconProvider(17));
    private static final g_2 MapPin$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.sets.SetsIconProvider(18));
    private static final g_2 List$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.sets.SetsIconProvider(19));
    public static final int $stable;

    private TestsIcons() {
    }

    private static final f_2 ChevronRight_delegate$lambda$1() {
        return INSTANCE.strokeIcon("ChevronRight", "m9 18 6-6-6-6");
    }

    private static final f_2 CircleCheck_delegate$lambda$2() {
        return INSTANCE.strokeIcon("CircleCheck", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "m9 12 2 2 4-4");
    }

    private static final f_2 ClipboardCheck_delegate$lambda$0() {
        return INSTANCE.strokeIcon("ClipboardCheck", "M9 2h6a1 1 0 0 1 1 1v2a1 1 0 0 1-1 1H9a1 1 0 0 1-1-1V3a1 1 0 0 1 1-1z", "M16 4h2a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V6a2 2 0 0 1 2-2h2", "m9 14 2 2 4-4");
    }

    /**
     * The builder name here is TestsLightbulb rather than the member name, as it is for List,
     * MapPin and Timer; ChevronRight, CircleCheck and ClipboardCheck pass their plain names.
     */
    private static final f_2 Lightbulb_delegate$lambda$3() {
        return INSTANCE.strokeIcon("TestsLightbulb", "M15 14c.2-1 .7-1.7 1.5-2.5 1-.9 1.5-2.2 1.5-3.5A6 6 0 0 0 6 8c0 1 .2 2.2 1.5 3.5.7.7 1.3 1.5 1.5 2.5", "M9 18h6", "M10 22h4");
    }

    private static final f_2 List_delegate$lambda$6() {
        return INSTANCE.strokeIcon("TestsList", "M8 6h13", "M8 12h13", "M8 18h13", "M3 6h.01", "M3 12h.01", "M3 18h.01");
    }

    private static final f_2 MapPin_delegate$lambda$5() {
        return INSTANCE.strokeIcon("TestsMapPin", "M20 10c0 6-8 12-8 12s-8-6-8-12a8 8 0 0 1 16 0z", "M12 13a3 3 0 1 0 0-6 3 3 0 0 0 0 6z");
    }

    private static final f_2 Timer_delegate$lambda$4() {
        return INSTANCE.strokeIcon("TestsTimer", "M10 2h4", "M12 14l3-3", "M12 22a8 8 0 1 0 0-16 8 8 0 0 0 0 16z");
    }

    /**
     * Calls the lambda directly instead of reading ClipboardCheck$delegate, so the result is a new
     * object rather than the value that getClipboardCheck returns.
     */
    public static f_2 createClipboardCheck() {
        return ClipboardCheck_delegate$lambda$0();
    }

    public static f_2 createCircleCheck() {
        return CircleCheck_delegate$lambda$2();
    }

    public static f_2 createLightbulb() {
        return Lightbulb_delegate$lambda$3();
    }

    public static f_2 createList() {
        return List_delegate$lambda$6();
    }

    public static f_2 createMapPin() {
        return MapPin_delegate$lambda$5();
    }

    public static f_2 createTimer() {
        return Timer_delegate$lambda$4();
    }

    public static f_2 createChevronRight() {
        return ChevronRight_delegate$lambda$1();
    }

    // Builds a 24x24 icon with one stroked path per path-data string.
    private final f_2 strokeIcon(String str, String... ss) {
        float size;
        // The four numeric size arguments are all 24, so every icon from this method shares the
        // same dimensions whatever its paths contain.
        e_2 builder = new e_2(str, size = 24, size, 24.0F, 24.0F, 0L, 0, false, 224);
        // Paths are added in argument order; an empty varargs array finishes the builder with no
        // paths added.
        for (String s : ss) {
            // Each string goes through h0_2.a, and each path is added with a new s0_2 built from
            // u_2.b, so every path gets the same s0_2 settings.
            e_2.a(builder, h0_2.a(s), null, new s0_2(u_2.b), 15454);
        }
        return builder.b();
    }

    /**
     * Returns the delegate's value cast to f_2; a value of any other type would throw
     * ClassCastException here.
     */
    public final f_2 getChevronRight() {
        return (f_2) ChevronRight$delegate.getValue();
    }

    public final f_2 getCircleCheck() {
        return (f_2) CircleCheck$delegate.getValue();
    }

    public final f_2 getClipboardCheck() {
        return (f_2) ClipboardCheck$delegate.getValue();
    }

    public final f_2 getLightbulb() {
        return (f_2) Lightbulb$delegate.getValue();
    }

    public final f_2 getList() {
        return (f_2) List$delegate.getValue();
    }

    public final f_2 getMapPin() {
        return (f_2) MapPin$delegate.getValue();
    }

    public final f_2 getTimer() {
        return (f_2) Timer$delegate.getValue();
    }

    static {
        $stable = 8;
    }
}
