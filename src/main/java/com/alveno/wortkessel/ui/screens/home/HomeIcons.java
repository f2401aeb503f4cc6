/*
 * Builds the Home screen's nineteen icons from SVG path strings. Each static delegate field is
 * made by t1_2.C from a HomeIconProvider that carries the icon's number. Each getX accessor reads
 * its delegate's value. HomeIconProvider in turn calls a static createX method, which runs a
 * private builder that passes an icon name and its path strings to strokeIcon. strokeIcon turns
 * each string into a path on a shared 24-unit grid and returns the finished icon.
 */
package com.alveno.wortkessel.ui.screens.home;

import com.google.android.gms.internal.play_billing.t1_2;

import e2.h0_2;

import y1.s0_2;
import y1.u_2;

/**
 * Stroke icons used on the Home screen, each built lazily from SVG path data.
 */
public final class HomeIcons {
    public static final int $stable = 8;

    /**
     * Each provider number must match the case in HomeIconProvider.invoke that calls the matching
     * createX; if two numbers were swapped, getClock would return another icon.
     */
    private static final u9.g_2 clockDelegate = t1_2.C(new HomeIconProvider(2));

    private static final u9.g_2 refreshCwDelegate = t1_2.C(new HomeIconProvider(4));

    private static final u9.g_2 clock3Delegate = t1_2.C(new HomeIconProvider(10));

    private static final u9.g_2 plusDelegate = t1_2.C(new HomeIconProvider(7));

    private static final u9.g_2 graduationCapDelegate = t1_2.C(new HomeIconProvider(9));

    private static final u9.g_2 bookADelegate = t1_2.C(new HomeIconProvider(3));

    private static final u9.g_2 arrowRightDelegate = t1_2.C(new HomeIconProvider(6));

    private static final u9.g_2 shieldCheckDelegate = t1_2.C(new HomeIconProvider(12));

    private static final u9.g_2 hourglassDelegate = t1_2.C(new HomeIconProvider(17));

    private static final u9.g_2 circleUserDelegate = t1_2.C(new HomeIconProvider(15));

    private static final u9.g_2 circleArrowDownDelegate = t1_2.C(new HomeIconProvider(18));

    private static final u9.g_2 targetDelegate = t1_2.C(new HomeIconProvider(11));

    private static final u9.g_2 checkCircle2Delegate = t1_2.C(new HomeIconProvider(14));

    private static final u9.g_2 sparklesDelegate = t1_2.C(new HomeIconProvider(0));

    private static final u9.g_2 clipboardCheckDelegate = t1_2.C(new HomeIconProvider(13));

    private static final u9.g_2 sunDelegate = t1_2.C(new HomeIconProvider(8));

    private static final u9.g_2 alertTriangleDelegate = t1_2.C(new HomeIconProvider(5));

    private static final u9.g_2 arrowUpRightDelegate = t1_2.C(new HomeIconProvider(16));

    private static final u9.g_2 bellDelegate = t1_2.C(new HomeIconProvider(1));

    /**
     * The constructor is private, so the instance getters can be reached only through this
     * INSTANCE.
     */
    public static final HomeIcons INSTANCE = new HomeIcons();

    private HomeIcons() {
    }

    /**
     * The first path is a full circle of radius 10 centred on (12,12), drawn as two half arcs from
     * (12,2) down to (12,22) and back. The hand goes from (12,6) down 6 to the centre, then to
     * (16,14).
     */
    private static final e2.f_2 buildClockIcon$lambda$2$lambda$1() {
        return strokeIcon("Clock", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "M12 6v6l4 2");
    }

    /**
     * The cast holds because provider number 2 returns createClock's result.
     */
    public final e2.f_2 getClock() {
        return (e2.f_2) clockDelegate.getValue();
    }

    /**
     * Each of the two arcs is paired with an arrowhead; "M21 3v5h-5" goes from (21,3) down to
     * (21,8), then left to (16,8).
     */
    private static final e2.f_2 buildRefreshCwIcon$lambda$4$lambda$3() {
        return strokeIcon("RefreshCw", "M3 12a9 9 0 0 1 9-9 9.75 9.75 0 0 1 6.74 2.74L21 8", "M21 3v5h-5", "M21 12a9 9 0 0 1-9 9 9.75 9.75 0 0 1-6.74-2.74L3 16", "M8 16H3v5");
    }

    public final e2.f_2 getRefreshCw() {
        return (e2.f_2) refreshCwDelegate.getValue();
    }

    private static final e2.f_2 buildClock3Icon$lambda$6$lambda$5() {
        // This icon shares the Clock's circle, but its hand ends with a horizontal stroke from the
        // centre to (16.5,12).
        return strokeIcon("Clock3", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "M12 6v6h4.5");
    }

    public final e2.f_2 getClock3() {
        return (e2.f_2) clock3Delegate.getValue();
    }

    private static final e2.f_2 buildPlusIcon$lambda$8$lambda$7() {
        // Both strokes span 14 units centred on 12: horizontally from (5,12) to (19,12) and
        // vertically from (12,5) to (12,19).
        return strokeIcon("Plus", "M5 12h14", "M12 5v14");
    }

    public final e2.f_2 getPlus() {
        return (e2.f_2) plusDelegate.getValue();
    }

    private static final e2.f_2 buildGraduationCapIcon$lambda$10$lambda$9() {
        // The cap outline closes with z; the second path is a 6-unit line at x 22, and the third
        // path draws the lower band as an arc between x 6 and 18.
        return strokeIcon("GraduationCap", "M21.42 10.922a1 1 0 0 0-.019-1.838L12.83 5.18a2 2 0 0 0-1.66 0L2.6 9.08a1 1 0 0 0 0 1.832l8.57 3.908a2 2 0 0 0 1.66 0z", "M22 10v6", "M6 12.5V16a6 3 0 0 0 12 0v-3.5");
    }

    public final e2.f_2 getGraduationCap() {
        return (e2.f_2) graduationCapDelegate.getValue();
    }

    private static final e2.f_2 buildBookAIcon$lambda$12$lambda$11() {
        // A lower-case m at the start of a path is read as absolute, and the pairs after it are
        // relative lines: (8,13), then (12,6), then (16,13), which makes the letter's peak.
        return strokeIcon("BookA", "M4 19.5v-15A2.5 2.5 0 0 1 6.5 2H19a1 1 0 0 1 1 1v18a1 1 0 0 1-1 1H6.5a1 1 0 0 1 0-5H20", "m8 13 4-7 4 7", "M9.1 11h5.7");
    }

    public final e2.f_2 getBookA() {
        return (e2.f_2) bookADelegate.getValue();
    }

    private static final e2.f_2 buildArrowRightIcon$lambda$14$lambda$13() {
        // The shaft matches Plus's horizontal stroke; the head runs (12,5), (19,12), (12,19), so
        // its tip meets the shaft's end.
        return strokeIcon("ArrowRight", "M5 12h14", "m12 5 7 7-7 7");
    }

    public final e2.f_2 getArrowRight() {
        return (e2.f_2) arrowRightDelegate.getValue();
    }

    private static final e2.f_2 buildShieldCheckIcon$lambda$16$lambda$15() {
        // The tick runs (9,12), (11,14), (15,10); CheckCircle2 and ClipboardCheck reuse this same
        // tick at a different height or inside a different outline.
        return strokeIcon("ShieldCheck", "M20 13c0 5-3.5 7.5-7.66 8.95a1 1 0 0 1-.67-.01C7.5 20.5 4 18 4 13V6a1 1 0 0 1 1-1c2 0 4.5-1.2 6.24-2.72a1 1 0 0 1 1.52 0C14.51 3.81 17 5 19 5a1 1 0 0 1 1 1z", "m9 12 2 2 4-4");
    }

    public final e2.f_2 getShieldCheck() {
        return (e2.f_2) shieldCheckDelegate.getValue();
    }

    private static final e2.f_2 buildHourglassIcon$lambda$18$lambda$17() {
        // Bars at y 2 and y 22 cap the glass; the two bulb paths meet at the centre (12,12).
        return strokeIcon("Hourglass", "M5 22h14", "M5 2h14", "M17 22v-4.172a2 2 0 0 0-.586-1.414L12 12l-4.414 4.414A2 2 0 0 0 7 17.828V22", "M7 2v4.172a2 2 0 0 0 .586 1.414L12 12l4.414-4.414A2 2 0 0 0 17 6.172V2");
    }

    public final e2.f_2 getHourglass() {
        return (e2.f_2) hourglassDelegate.getValue();
    }

    private static final e2.f_2 buildCircleUserIcon$lambda$20$lambda$19() {
        // The head is a radius-3 circle from (12,7) to (12,13), so its centre sits at (12,10),
        // inside the outer circle.
        return strokeIcon("CircleUser", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "M12 7a3 3 0 1 1 0 6 3 3 0 1 1 0-6", "M7 20.662V19a2 2 0 0 1 2-2h6a2 2 0 0 1 2 2v1.662");
    }

    public final e2.f_2 getCircleUser() {
        return (e2.f_2) circleUserDelegate.getValue();
    }

    private static final e2.f_2 buildCircleArrowDownIcon$lambda$22$lambda$21() {
        // The shaft runs from (12,8) to (12,16), and the head (8,12), (12,16), (16,12) ends at the
        // shaft's lower end.
        return strokeIcon("CircleArrowDown", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "M12 8v8", "m8 12 4 4 4-4");
    }

    public final e2.f_2 getCircleArrowDown() {
        return (e2.f_2) circleArrowDownDelegate.getValue();
    }

    private static final e2.f_2 buildTargetIcon$lambda$24$lambda$23() {
        // Three circles share the centre (12,12), with radii 10, 6 and 2.
        return strokeIcon("Target", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "M12 6a6 6 0 1 1 0 12 6 6 0 1 1 0-12", "M12 10a2 2 0 1 1 0 4 2 2 0 1 1 0-4");
    }

    public final e2.f_2 getTarget() {
        return (e2.f_2) targetDelegate.getValue();
    }

    private static final e2.f_2 buildCheckCircle2Icon$lambda$26$lambda$25() {
        // Reuses the radius-10 circle and the same tick as ShieldCheck.
        return strokeIcon("CheckCircle2", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "m9 12 2 2 4-4");
    }

    public final e2.f_2 getCheckCircle2() {
        return (e2.f_2) checkCircle2Delegate.getValue();
    }

    private static final e2.f_2 buildSparklesIcon$lambda$28$lambda$27() {
        // After the star outline, the pairs "M20 3v4"/"M22 5h-4" and "M4 17v2"/"M5 18H3" each form
        // a small cross, centred on (20,5) and (4,18).
        return strokeIcon("Sparkles", "M9.937 15.5A2 2 0 0 0 8.5 14.063l-6.135-1.582a.5.5 0 0 1 0-.962L8.5 9.936A2 2 0 0 0 9.937 8.5l1.582-6.135a.5.5 0 0 1 .963 0L14.063 8.5A2 2 0 0 0 15.5 9.937l6.135 1.581a.5.5 0 0 1 0 .964L15.5 14.063a2 2 0 0 0-1.437 1.437l-1.582 6.135a.5.5 0 0 1-.963 0z", "M20 3v4", "M22 5h-4", "M4 17v2", "M5 18H3");
    }

    public final e2.f_2 getSparkles() {
        return (e2.f_2) sparklesDelegate.getValue();
    }

    private static final e2.f_2 buildClipboardCheckIcon$lambda$30$lambda$29() {
        // The first path is the clip at the top, the second the board, which leaves gaps at x 8 to
        // 16 where the clip sits, and the third the tick, moved down to y 14.
        return strokeIcon("ClipboardCheck", "M9 2h6a1 1 0 0 1 1 1v2a1 1 0 0 1-1 1H9a1 1 0 0 1-1-1V3a1 1 0 0 1 1-1z", "M16 4h2a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V6a2 2 0 0 1 2-2h2", "m9 14 2 2 4-4");
    }

    public final e2.f_2 getClipboardCheck() {
        return (e2.f_2) clipboardCheckDelegate.getValue();
    }

    private static final e2.f_2 buildSunIcon$lambda$32$lambda$31() {
        // A radius-4 circle at (12,12) and eight rays of length 2, four along the axes and four
        // diagonal ones of about 1.41 in each direction.
        return strokeIcon("Sun", "M12 8a4 4 0 1 1 0 8 4 4 0 1 1 0-8", "M12 2v2", "M12 20v2", "m4.93 4.93 1.41 1.41", "m17.66 17.66 1.41 1.41", "M2 12h2", "M20 12h2", "m6.34 17.66-1.41 1.41", "m19.07 4.93-1.41 1.41");
    }

    public final e2.f_2 getSun() {
        return (e2.f_2) sunDelegate.getValue();
    }

    private static final e2.f_2 buildAlertTriangleIcon$lambda$34$lambda$33() {
        // The bar runs from (12,9) to (12,13); "M12 17h.01" is a 0.01-unit segment below it, so
        // what shows there comes almost entirely from the stroke width.
        return strokeIcon("AlertTriangle", "m21.73 18-8-14a2 2 0 0 0-3.48 0l-8 14A2 2 0 0 0 4 21h16a2 2 0 0 0 1.73-3", "M12 9v4", "M12 17h.01");
    }

    public final e2.f_2 getAlertTriangle() {
        return (e2.f_2) alertTriangleDelegate.getValue();
    }

    private static final e2.f_2 buildArrowUpRightIcon$lambda$36$lambda$35() {
        // The corner path goes right from (7,7) to (17,7) and then down to (17,17); the diagonal
        // ends at that corner's point (17,7).
        return strokeIcon("ArrowUpRight", "M7 7h10v10", "M7 17 17 7");
    }

    public final e2.f_2 getArrowUpRight() {
        return (e2.f_2) arrowUpRightDelegate.getValue();
    }

    private static final e2.f_2 buildBellIcon$lambda$38$lambda$37() {
        // The body is a 12-unit-wide dome above a base line at y 17; the clapper is a short arc
        // under it near y 21.
        return strokeIcon("Bell", "M6 8a6 6 0 0 1 12 0c0 7 3 9 3 9H3s3-2 3-9", "M10.3 21a1.94 1.94 0 0 0 3.4 0");
    }

    public final e2.f_2 getBell() {
        return (e2.f_2) bellDelegate.getValue();
    }

    /**
     * Each createX builds a new icon on every call; HomeIconProvider calls these, and code that
     * wants the instance held by the delegate should use the matching getX accessor.
     */
    public static e2.f_2 createClock() {
        return buildClockIcon$lambda$2$lambda$1();
    }

    public static e2.f_2 createRefreshCw() {
        return buildRefreshCwIcon$lambda$4$lambda$3();
    }

    public static e2.f_2 createClock3() {
        return buildClock3Icon$lambda$6$lambda$5();
    }

    public static e2.f_2 createPlus() {
        return buildPlusIcon$lambda$8$lambda$7();
    }

    public static e2.f_2 createGraduationCap() {
        return buildGraduationCapIcon$lambda$10$lambda$9();
    }

    public static e2.f_2 createBookA() {
        return buildBookAIcon$lambda$12$lambda$11();
    }

    public static e2.f_2 createArrowRight() {
        return buildArrowRightIcon$lambda$14$lambda$13();
    }

    public static e2.f_2 createShieldCheck() {
        return buildShieldCheckIcon$lambda$16$lambda$15();
    }

    public static e2.f_2 createHourglass() {
        return buildHourglassIcon$lambda$18$lambda$17();
    }

    public static e2.f_2 createCircleUser() {
        return buildCircleUserIcon$lambda$20$lambda$19();
    }

    public static e2.f_2 createCircleArrowDown() {
        return buildCircleArrowDownIcon$lambda$22$lambda$21();
    }

    public static e2.f_2 createTarget() {
        return buildTargetIcon$lambda$24$lambda$23();
    }

    public static e2.f_2 createCheckCircle2() {
        return buildCheckCircle2Icon$lambda$26$lambda$25();
    }

    public static e2.f_2 createSparkles() {
        return buildSparklesIcon$lambda$28$lambda$27();
    }

    public static e2.f_2 createClipboardCheck() {
        return buildClipboardCheckIcon$lambda$30$lambda$29();
    }

    public static e2.f_2 createSun() {
        return buildSunIcon$lambda$32$lambda$31();
    }

    public static e2.f_2 createAlertTriangle() {
        return buildAlertTriangleIcon$lambda$34$lambda$33();
    }

    public static e2.f_2 createArrowUpRight() {
        return buildArrowUpRightIcon$lambda$36$lambda$35();
    }

    public static e2.f_2 createBell() {
        return buildBellIcon$lambda$38$lambda$37();
    }

    // Builds a 24dp icon on a 24x24 viewport, adding one path per SVG path string.
    private static final e2.f_2 strokeIcon(String name, String... pathData) {
        // Size and viewport are both 24, so one path unit is one dp and the coordinates in the
        // path strings, all within 0..24, are used unscaled.
        e2.e_2 builder = new e2.e_2(name, 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
        // With no path strings the loop adds nothing, and the builder still returns an icon with
        // no paths.
        for (String path : pathData) {
            // Every path gets the same s0_2 value over u_2.b and the same trailing arguments, so
            // all paths of every icon share one look.
            e2.e_2.a(builder, h0_2.a(path), null, new s0_2(u_2.b), 15454);
        }
        // The builder is finished once, after all paths have been added.
        return builder.b();
    }
}
