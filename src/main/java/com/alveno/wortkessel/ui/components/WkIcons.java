/*
 * Defines fifteen icons, each made by a private builder method that passes a name and one or more
 * SVG path strings to strokeIcon. Every icon is reachable two ways: a getter on the single
 * INSTANCE that casts the value held by its g_2 field, and a static create method that calls the
 * builder directly. strokeIcon is the one place that sets the size arguments and the brush, so a
 * change there changes all fifteen icons at once.
 */
package com.alveno.wortkessel.ui.components;

import com.google.android.gms.internal.play_billing.t1_2;

import e2.e_2;

import u9.g_2;

import y1.s0_2;

public final class WkIcons {
    /**
     * Assigned in the static block below, after all delegate fields, and used as the receiver for
     * strokeIcon in every builder method.
     */
    public static final WkIcons INSTANCE;
    /**
     * Each field holds the g_2 returned by t1_2.C for a ComponentsLambda with its own integer
     * argument; the matching getter casts getValue() to e2.f_2, so that value must be an e2.f_2 or
     * the getter throws ClassCastException.
     */
    private static final g_2 Volume2$delegate = t1_2.C(new ComponentsLambda(4));
    private static final g_2 VolumeX$delegate = t1_2.C(new ComponentsLambda(15));
    private static final g_2 Clock3$delegate = t1_2.C(new ComponentsLambda(16));
    private static final g_2 Search$delegate = t1_2.C(new ComponentsLambda(17));
    private static final g_2 Close$delegate = t1_2.C(new ComponentsLambda(18));
    private static final g_2 CircleX$delegate = t1_2.C(new ComponentsLambda(5));
    private static final g_2 Filter$delegate = t1_2.C(new ComponentsLambda(6));
    private static final g_2 ArrowUpDown$delegate = t1_2.C(new ComponentsLambda(7));
    private static final g_2 Check$delegate = t1_2.C(new ComponentsLambda(8));
    private static final g_2 RefreshCw$delegate = t1_2.C(new ComponentsLambda(9));
    private static final g_2 ArrowRight$delegate = t1_2.C(new ComponentsLambda(10));
    private static final g_2 ChevronLeft$delegate = t1_2.C(new ComponentsLambda(11));
    private static final g_2 ChevronRight$delegate = t1_2.C(new ComponentsLambda(12));
    private static final g_2 Infinity$delegate = t1_2.C(new ComponentsLambda(13));
    private static final g_2 Lock$delegate = t1_2.C(new ComponentsLambda(14));
    public static final int $stable = 8;

    static {
        WkIcons wkIcons = new WkIcons();
        INSTANCE = wkIcons;
    }

    /**
     * Private, so INSTANCE is the only instance, and every getter and builder goes through it.
     */
    private WkIcons() {
    }

    /**
     * Volume2 and VolumeX pass the same first path string and differ only in the strokes that
     * follow it.
     */
    private static final e2.f_2 Volume2_delegate$lambda$0() {
        return INSTANCE.strokeIcon("Volume2", "M11 5 6 9H2v6h4l5 4z", "M15.54 8.46a5 5 0 0 1 0 7.07", "M19.07 4.93a10 10 0 0 1 0 14.14");
    }

    private static final e2.f_2 VolumeX_delegate$lambda$1() {
        return INSTANCE.strokeIcon("VolumeX", "M11 5 6 9H2v6h4l5 4z", "M22 9l-6 6", "M16 9l6 6");
    }

    /**
     * Clock3 and CircleX begin with the same path string, but each builder holds its own copy, so
     * editing it in one leaves the other icon as it was.
     */
    private static final e2.f_2 Clock3_delegate$lambda$2() {
        return INSTANCE.strokeIcon("Clock3", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "M12 6v6h4.5");
    }

    private static final e2.f_2 Search_delegate$lambda$3() {
        return INSTANCE.strokeIcon("Search", "M11 3a8 8 0 1 1 0 16 8 8 0 1 1 0-16", "m21 21-4.3-4.3");
    }

    private static final e2.f_2 Close_delegate$lambda$4() {
        return INSTANCE.strokeIcon("Close", "M18 6 6 18", "m6 6 12 12");
    }

    private static final e2.f_2 CircleX_delegate$lambda$5() {
        return INSTANCE.strokeIcon("CircleX", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "m15 9-6 6", "m9 9 6 6");
    }

    private static final e2.f_2 Filter_delegate$lambda$6() {
        return INSTANCE.strokeIcon("Filter", "M22 3H2l8 9.46V19l4 2v-8.54z");
    }

    private static final e2.f_2 ArrowUpDown_delegate$lambda$7() {
        return INSTANCE.strokeIcon("ArrowUpDown", "m21 16-4 4-4-4", "M17 20V4", "m3 8 4-4 4 4", "M7 4v16");
    }

    private static final e2.f_2 Check_delegate$lambda$8() {
        return INSTANCE.strokeIcon("Check", "M20 6 9 17l-5-5");
    }

    private static final e2.f_2 RefreshCw_delegate$lambda$9() {
        return INSTANCE.strokeIcon("RefreshCw", "M21 12a9 9 0 0 0-15.17-6.55L3 8", "M3 3v5h5", "M3 12a9 9 0 0 0 15.17 6.55L21 16", "M16 16h5v5");
    }

    private static final e2.f_2 ArrowRight_delegate$lambda$10() {
        return INSTANCE.strokeIcon("ArrowRight", "M5 12h14", "m12 5 7 7-7 7");
    }

    private static final e2.f_2 ChevronLeft_delegate$lambda$11() {
        return INSTANCE.strokeIcon("ChevronLeft", "m15 18-6-6 6-6");
    }

    private static final e2.f_2 ChevronRight_delegate$lambda$12() {
        return INSTANCE.strokeIcon("ChevronRight", "m9 18 6-6-6-6");
    }

    private static final e2.f_2 Infinity_delegate$lambda$13() {
        return INSTANCE.strokeIcon("Infinity", "M6 16c5 0 7-8 12-8a4 4 0 0 1 0 8c-5 0-7-8-12-8a4 4 0 1 0 0 8");
    }

    private static final e2.f_2 Lock_delegate$lambda$14() {
        return INSTANCE.strokeIcon("Lock", "M5 11h14a2 2 0 0 1 2 2v7a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-7a2 2 0 0 1 2-2z", "M7 11V7a5 5 0 0 1 10 0v4");
    }

    /**
     * Unlike the getters, each create method runs its builder, and so strokeIcon, again on every
     * call instead of reading the delegate field.
     */
    public static e2.f_2 createFilter() {
        return Filter_delegate$lambda$6();
    }

    public static e2.f_2 createClock3() {
        return Clock3_delegate$lambda$2();
    }

    public static e2.f_2 createCircleX() {
        return CircleX_delegate$lambda$5();
    }

    public static e2.f_2 createArrowRight() {
        return ArrowRight_delegate$lambda$10();
    }

    public static e2.f_2 createLock() {
        return Lock_delegate$lambda$14();
    }

    public static e2.f_2 createCheck() {
        return Check_delegate$lambda$8();
    }

    public static e2.f_2 createChevronRight() {
        return ChevronRight_delegate$lambda$12();
    }

    public static e2.f_2 createChevronLeft() {
        return ChevronLeft_delegate$lambda$11();
    }

    public static e2.f_2 createInfinity() {
        return Infinity_delegate$lambda$13();
    }

    public static e2.f_2 createClose() {
        return Close_delegate$lambda$4();
    }

    public static e2.f_2 createVolumeX() {
        return VolumeX_delegate$lambda$1();
    }

    public static e2.f_2 createArrowUpDown() {
        return ArrowUpDown_delegate$lambda$7();
    }

    public static e2.f_2 createRefreshCw() {
        return RefreshCw_delegate$lambda$9();
    }

    public static e2.f_2 createVolume2() {
        return Volume2_delegate$lambda$0();
    }

    public static e2.f_2 createSearch() {
        return Search_delegate$lambda$3();
    }

    // Builds a 24x24 icon with one stroked path per SVG path string
    private final e2.f_2 strokeIcon(String name, String... pathData) {
        e_2 b = new e_2(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        // An empty pathData skips the loop, so b.b() is reached with no path added.
        int length = pathData.length;
        int i = 0;
        while (i < length) {
            String it = pathData[i];
            i++;
            // Each string is converted by e2.h0_2.a and added with a new s0_2 wrapping y1.u_2.b,
            // so every path of every icon gets the same brush; the null and 15454 arguments are
            // the same for each path.
            e_2.a(b, e2.h0_2.a(it), null, new s0_2(y1.u_2.b), 15454);
        }
        return b.b();
    }

    /**
     * Each getter reads its delegate field and casts the value; none of the getters calls
     * strokeIcon directly.
     */
    public final e2.f_2 getVolume2() {
        return (e2.f_2) Volume2$delegate.getValue();
    }

    public final e2.f_2 getVolumeX() {
        return (e2.f_2) VolumeX$delegate.getValue();
    }

    public final e2.f_2 getClock3() {
        return (e2.f_2) Clock3$delegate.getValue();
    }

    public final e2.f_2 getSearch() {
        return (e2.f_2) Search$delegate.getValue();
    }

    public final e2.f_2 getClose() {
        return (e2.f_2) Close$delegate.getValue();
    }

    public final e2.f_2 getCircleX() {
        return (e2.f_2) CircleX$delegate.getValue();
    }

    public final e2.f_2 getFilter() {
        return (e2.f_2) Filter$delegate.getValue();
    }

    public final e2.f_2 getArrowUpDown() {
        return (e2.f_2) ArrowUpDown$delegate.getValue();
    }

    public final e2.f_2 getCheck() {
        return (e2.f_2) Check$delegate.getValue();
    }

    public final e2.f_2 getRefreshCw() {
        return (e2.f_2) RefreshCw$delegate.getValue();
    }

    public final e2.f_2 getArrowRight() {
        return (e2.f_2) ArrowRight$delegate.getValue();
    }

    public final e2.f_2 getChevronLeft() {
        return (e2.f_2) ChevronLeft$delegate.getValue();
    }

    public final e2.f_2 getChevronRight() {
        return (e2.f_2) ChevronRight$delegate.getValue();
    }

    public final e2.f_2 getInfinity() {
        return (e2.f_2) Infinity$delegate.getValue();
    }

    public final e2.f_2 getLock() {
        return (e2.f_2) Lock$delegate.getValue();
    }
}
