/*
 * Supplies outline vector icons for the learn-mode screens, each drawn from one or more SVG path
 * strings. Every icon can be reached in three ways. A private static builder passes its name and
 * paths to strokeIcon, and a public static create method calls that builder and so rebuilds the
 * icon on each call. A getter on INSTANCE returns the value held by a matching static field. Those
 * fields are set from IconLookupLambda and ModeIconLambda objects rather than from the builders
 * named here.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import a6.b_2;

import com.google.android.gms.internal.play_billing.t1_2;
import com.alveno.wortkessel.ui.screens.grammar.IconLookupLambda;

/**
 * A private constructor and the public INSTANCE make this a single shared object; the getters are
 * instance methods, so callers reach them through ModeIcons.INSTANCE.
 */
public final class ModeIcons {
    /**
     * Declared before the icon fields, and Java runs static initialisers in textual order, so
     * INSTANCE is already set when those fields are assigned; the static builders below also need
     * it because strokeIcon is an instance method.
     */
    public static final ModeIcons INSTANCE = new ModeIcons();

    // Icons are built lazily on first access.
    private static final u9.g_2 sparkles = t1_2.C(new IconLookupLambda(16));
    private static final u9.g_2 clock = t1_2.C(new IconLookupLambda(18));
    private static final u9.g_2 hourglass = t1_2.C(new IconLookupLambda(23));
    private static final u9.g_2 bookmark = t1_2.C(new IconLookupLambda(24));
    private static final u9.g_2 bookmarkX = t1_2.C(new IconLookupLambda(25));
    private static final u9.g_2 graduationCap = t1_2.C(new IconLookupLambda(26));
    private static final u9.g_2 link = t1_2.C(new IconLookupLambda(28));
    private static final u9.g_2 list = t1_2.C(new IconLookupLambda(29));
    /**
     * ModeIconLambda indices rise by one in declaration order, from eye (0) to trash2 (9);
     * skipBack, which sits between them, uses IconLookupLambda(27) instead.
     */
    private static final u9.g_2 eye = t1_2.C(new ModeIconLambda(0));
    private static final u9.g_2 eyeOff = t1_2.C(new ModeIconLambda(1));
    private static final u9.g_2 skipBack = t1_2.C(new IconLookupLambda(27));
    private static final u9.g_2 skipForward = t1_2.C(new ModeIconLambda(2));
    private static final u9.g_2 sliders = t1_2.C(new ModeIconLambda(3));
    private static final u9.g_2 chevronDown = t1_2.C(new ModeIconLambda(4));
    private static final u9.g_2 chevronUp = t1_2.C(new ModeIconLambda(5));
    private static final u9.g_2 headphones = t1_2.C(new ModeIconLambda(6));
    private static final u9.g_2 refreshCw = t1_2.C(new ModeIconLambda(7));
    private static final u9.g_2 alertTriangle = t1_2.C(new ModeIconLambda(8));
    private static final u9.g_2 trash2 = t1_2.C(new ModeIconLambda(9));
    /**
     * The last five fields use IconLookupLambda indices 17 and 19 to 22, the values left unused by
     * the fields above.
     */
    private static final u9.g_2 settings2 = t1_2.C(new IconLookupLambda(17));
    private static final u9.g_2 layers = t1_2.C(new IconLookupLambda(19));
    private static final u9.g_2 play = t1_2.C(new IconLookupLambda(20));
    private static final u9.g_2 pause = t1_2.C(new IconLookupLambda(21));
    private static final u9.g_2 rotateCcw = t1_2.C(new IconLookupLambda(22));
    public static final int $stable = 8;

    /**
     * Private, so INSTANCE is the only instance the code creates.
     */
    private ModeIcons() {
    }

    /**
     * Three path strings, so the loop in strokeIcon adds three paths to one builder before the
     * icon is built.
     */
    private static final e2.f_2 AlertTriangle_delegate$lambda$17() {
        return INSTANCE.strokeIcon("AlertTriangle", "m21.73 18-8-14a2 2 0 0 0-3.48 0l-8 14A2 2 0 0 0 4 21h16a2 2 0 0 0 1.73-3", "M12 9v4", "M12 17h.01");
    }

    /**
     * Starts with the same path string as Bookmark and adds two more, so a change to the shared
     * outline must be made in both places.
     */
    private static final e2.f_2 BookmarkX_delegate$lambda$4() {
        return INSTANCE.strokeIcon("BookmarkX", "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2z", "m14.5 7.5-5 5", "m9.5 7.5 5 5");
    }

    private static final e2.f_2 Bookmark_delegate$lambda$3() {
        return INSTANCE.strokeIcon("Bookmark", "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2z");
    }

    /**
     * A single path string, so strokeIcon's loop runs once; ChevronUp below makes the same kind of
     * call with its own path.
     */
    private static final e2.f_2 ChevronDown_delegate$lambda$13() {
        return INSTANCE.strokeIcon("ChevronDown", "m6 9 6 6 6-6");
    }

    private static final e2.f_2 ChevronUp_delegate$lambda$14() {
        return INSTANCE.strokeIcon("ChevronUp", "m18 15-6-6-6 6");
    }

    /**
     * Two path strings, added in the order given.
     */
    private static final e2.f_2 Clock_delegate$lambda$1() {
        return INSTANCE.strokeIcon("Clock", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "M12 6v6l4 2");
    }

    /**
     * Four path strings, each added as its own path.
     */
    private static final e2.f_2 EyeOff_delegate$lambda$9() {
        return INSTANCE.strokeIcon("EyeOff", "M2 2l20 20", "M6.71 6.71C4.6 8.1 3 10 2 12c1.7 3.6 5.5 7 10 7 1.7 0 3.3-.5 4.7-1.3", "M10.6 5.1A9.8 9.8 0 0 1 12 5c4.5 0 8.3 3.4 10 7a12 12 0 0 1-2.2 3.2", "M9.9 9.9a3 3 0 0 0 4.2 4.2");
    }

    private static final e2.f_2 Eye_delegate$lambda$8() {
        return INSTANCE.strokeIcon("Eye", "M2.062 12.348a1 1 0 0 1 0-.696 10.75 10.75 0 0 1 19.876 0 1 1 0 0 1 0 .696 10.75 10.75 0 0 1-19.876 0", "M12 9a3 3 0 1 1 0 6 3 3 0 1 1 0-6");
    }

    private static final e2.f_2 GraduationCap_delegate$lambda$5() {
        return INSTANCE.strokeIcon("GraduationCap", "M21.42 10.922a1 1 0 0 0-.019-1.838L12.83 5.18a2 2 0 0 0-1.66 0L2.6 9.08a1 1 0 0 0 0 1.832l8.57 3.908a2 2 0 0 0 1.66 0z", "M22 10v6", "M6 12.5V16a6 3 0 0 0 12 0v-3.5");
    }

    private static final e2.f_2 Headphones_delegate$lambda$15() {
        return INSTANCE.strokeIcon("Headphones", "M3 14h3a2 2 0 0 1 2 2v3a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-7a9 9 0 0 1 18 0v7a2 2 0 0 1-2 2h-1a2 2 0 0 1-2-2v-3a2 2 0 0 1 2-2h3");
    }

    private static final e2.f_2 Hourglass_delegate$lambda$2() {
        return INSTANCE.strokeIcon("Hourglass", "M5 22h14", "M5 2h14", "M17 22v-4.172a2 2 0 0 0-.586-1.414L12 12l-4.414 4.414A2 2 0 0 0 7 17.828V22", "M7 2v4.172a2 2 0 0 0 .586 1.414L12 12l4.414-4.414A2 2 0 0 0 17 6.172V2");
    }

    private static final e2.f_2 Layers_delegate$lambda$20() {
        return INSTANCE.strokeIcon("Layers", "M12.83 2.18a2 2 0 0 0-1.66 0L2.6 6.08a1 1 0 0 0 0 1.83l8.58 3.91a2 2 0 0 0 1.66 0l8.58-3.9a1 1 0 0 0 0-1.83z", "m22 17.65-9.17 4.16a2 2 0 0 1-1.66 0L2 17.65", "m22 12.65-9.17 4.16a2 2 0 0 1-1.66 0L2 12.65");
    }

    private static final e2.f_2 Link_delegate$lambda$6() {
        return INSTANCE.strokeIcon("Link", "M10 13a5 5 0 0 0 7.54.54l3-3a5 5 0 0 0-7.07-7.07l-1.72 1.71", "M14 11a5 5 0 0 0-7.54-.54l-3 3a5 5 0 0 0 7.07 7.07l1.71-1.71");
    }

    private static final e2.f_2 List_delegate$lambda$7() {
        return INSTANCE.strokeIcon("List", "M3 12h.01", "M3 18h.01", "M3 6h.01", "M8 12h13", "M8 18h13", "M8 6h13");
    }

    /**
     * Two path strings, giving Pause one more path than Play below.
     */
    private static final e2.f_2 Pause_delegate$lambda$22() {
        return INSTANCE.strokeIcon("Pause", "M14 4h4v16h-4z", "M6 4h4v16H6z");
    }

    private static final e2.f_2 Play_delegate$lambda$21() {
        return INSTANCE.strokeIcon("Play", "M6 3 20 12 6 21z");
    }

    private static final e2.f_2 RefreshCw_delegate$lambda$16() {
        return INSTANCE.strokeIcon("RefreshCw", "M3 12a9 9 0 0 1 9-9 9.75 9.75 0 0 1 6.74 2.74L21 8", "M21 3v5h-5", "M21 12a9 9 0 0 1-9 9 9.75 9.75 0 0 1-6.74-2.74L3 16", "M8 16H3v5");
    }

    private static final e2.f_2 RotateCcw_delegate$lambda$23() {
        return INSTANCE.strokeIcon("RotateCcw", "M3 12a9 9 0 1 0 9-9 9.75 9.75 0 0 0-6.74 2.74L3 8", "M3 3v5h5");
    }

    private static final e2.f_2 Settings2_delegate$lambda$19() {
        return INSTANCE.strokeIcon("Settings2", "M20 7h-9", "M14 17H5", "M17 14a3 3 0 1 1 0 6 3 3 0 1 1 0-6", "M7 4a3 3 0 1 1 0 6 3 3 0 1 1 0-6");
    }

    private static final e2.f_2 SkipBack_delegate$lambda$10() {
        return INSTANCE.strokeIcon("SkipBack", "M19 20 9 12l10-8v16z", "M5 19V5");
    }

    private static final e2.f_2 SkipForward_delegate$lambda$11() {
        return INSTANCE.strokeIcon("SkipForward", "m5 4 10 8-10 8V4z", "M19 5v14");
    }

    /**
     * Nine path strings, the largest count in this class: strokeIcon's loop runs nine times and
     * all nine paths land in one icon.
     */
    private static final e2.f_2 Sliders_delegate$lambda$12() {
        return INSTANCE.strokeIcon("Sliders", "M21 4h-7", "M10 4H3", "M21 12h-9", "M8 12H3", "M21 20h-5", "M12 20H3", "M14 2v4", "M8 10v4", "M16 18v4");
    }

    private static final e2.f_2 Sparkles_delegate$lambda$0() {
        return INSTANCE.strokeIcon("Sparkles", "M9.937 15.5A2 2 0 0 0 8.5 14.063l-6.135-1.582a.5.5 0 0 1 0-.962L8.5 9.936A2 2 0 0 0 9.937 8.5l1.582-6.135a.5.5 0 0 1 .963 0L14.063 8.5A2 2 0 0 0 15.5 9.937l6.135 1.581a.5.5 0 0 1 0 .964L15.5 14.063a2 2 0 0 0-1.437 1.437l-1.582 6.135a.5.5 0 0 1-.963 0z", "M20 3v4", "M22 5h-4", "M4 17v2", "M5 18H3");
    }

    private static final e2.f_2 Trash2_delegate$lambda$18() {
        return INSTANCE.strokeIcon("Trash2", "M3 6h18", "M19 6v14c0 1-1 2-2 2H7c-1 0-2-1-2-2V6", "M8 6V4c0-1 1-2 2-2h4c1 0 2 1 2 2v2", "M10 11v6", "M14 11v6");
    }

    /**
     * Calls the private builder directly, so every call runs strokeIcon again instead of reading
     * the clock field; getClock is the route through that field.
     */
    public static e2.f_2 createClockIcon() {
        return Clock_delegate$lambda$1();
    }

    /**
     * Same pattern as createClockIcon; getSliders is the route that reads the sliders field
     * instead.
     */
    public static e2.f_2 createSlidersIcon() {
        return Sliders_delegate$lambda$12();
    }

    public static e2.f_2 createSettings2Icon() {
        return Settings2_delegate$lambda$19();
    }

    public static e2.f_2 createLinkIcon() {
        return Link_delegate$lambda$6();
    }

    public static e2.f_2 createPlayIcon() {
        return Play_delegate$lambda$21();
    }

    public static e2.f_2 createPauseIcon() {
        return Pause_delegate$lambda$22();
    }

    public static e2.f_2 createSkipForwardIcon() {
        return SkipForward_delegate$lambda$11();
    }

    public static e2.f_2 createBookmarkIcon() {
        return Bookmark_delegate$lambda$3();
    }

    public static e2.f_2 createEyeIcon() {
        return Eye_delegate$lambda$8();
    }

    public static e2.f_2 createLayersIcon() {
        return Layers_delegate$lambda$20();
    }

    public static e2.f_2 createGraduationCapIcon() {
        return GraduationCap_delegate$lambda$5();
    }

    public static e2.f_2 createTrash2Icon() {
        return Trash2_delegate$lambda$18();
    }

    public static e2.f_2 createBookmarkXIcon() {
        return BookmarkX_delegate$lambda$4();
    }

    public static e2.f_2 createChevronUpIcon() {
        return ChevronUp_delegate$lambda$14();
    }

    public static e2.f_2 createRefreshCwIcon() {
        return RefreshCw_delegate$lambda$16();
    }

    public static e2.f_2 createRotateCcwIcon() {
        return RotateCcw_delegate$lambda$23();
    }

    public static e2.f_2 createEyeOffIcon() {
        return EyeOff_delegate$lambda$9();
    }

    public static e2.f_2 createChevronDownIcon() {
        return ChevronDown_delegate$lambda$13();
    }

    /**
     * Builds SkipBack afresh on each call, like the other create methods; its private builder
     * passes two path strings.
     */
    public static e2.f_2 createSkipBackIcon() {
        return SkipBack_delegate$lambda$10();
    }

    // Builds a 24x24 outline icon, one stroked path per SVG path string.
    private final e2.f_2 strokeIcon(String name, String... paths) {
        // The four 24.0F sizes and the values 0L, 0, false and 224 are the same for every icon;
        // only name changes, and it is passed together with the fixed string Mode.
        e2.e_2 builder = new e2.e_2(b_2.m("Mode", name), 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
        // Paths are added in argument order; an empty paths array skips the loop, and builder.b()
        // still runs on a builder with no paths.
        for (String path : paths) {
            // Apart from the path string, every call passes the same null, y1.s0_2 value and
            // 15454, so all paths of all icons share these settings.
            e2.e_2.a(builder, e2.h0_2.a(path), null, new y1.s0_2(y1.u_2.b), 15454);
        }
        // strokeIcon keeps no reference to the builder or its result, so each call repeats the
        // whole build.
        return builder.b();
    }

    public static e2.f_2 createHeadphonesIcon() {
        return Headphones_delegate$lambda$15();
    }

    /**
     * Sparkles has five path strings, so this call makes strokeIcon add five paths.
     */
    public static e2.f_2 createSparklesIcon() {
        return Sparkles_delegate$lambda$0();
    }

    public static e2.f_2 createAlertTriangleIcon() {
        return AlertTriangle_delegate$lambda$17();
    }

    public static e2.f_2 createListIcon() {
        return List_delegate$lambda$7();
    }

    public static e2.f_2 createHourglassIcon() {
        return Hourglass_delegate$lambda$2();
    }

    /**
     * Like every getter here, this calls the field's getValue and casts the Object to e2.f_2, so a
     * value of another type throws ClassCastException at this cast.
     */
    public final e2.f_2 getAlertTriangle() {
        return (e2.f_2) alertTriangle.getValue();
    }

    public final e2.f_2 getBookmark() {
        return (e2.f_2) bookmark.getValue();
    }

    public final e2.f_2 getBookmarkX() {
        return (e2.f_2) bookmarkX.getValue();
    }

    public final e2.f_2 getChevronDown() {
        return (e2.f_2) chevronDown.getValue();
    }

    public final e2.f_2 getChevronUp() {
        return (e2.f_2) chevronUp.getValue();
    }

    public final e2.f_2 getClock() {
        return (e2.f_2) clock.getValue();
    }

    /**
     * getEye and getEyeOff read separate fields, built from ModeIconLambda(0) and
     * ModeIconLambda(1).
     */
    public final e2.f_2 getEye() {
        return (e2.f_2) eye.getValue();
    }

    public final e2.f_2 getEyeOff() {
        return (e2.f_2) eyeOff.getValue();
    }

    public final e2.f_2 getGraduationCap() {
        return (e2.f_2) graduationCap.getValue();
    }

    public final e2.f_2 getHeadphones() {
        return (e2.f_2) headphones.getValue();
    }

    public final e2.f_2 getHourglass() {
        return (e2.f_2) hourglass.getValue();
    }

    public final e2.f_2 getLayers() {
        return (e2.f_2) layers.getValue();
    }

    public final e2.f_2 getLink() {
        return (e2.f_2) link.getValue();
    }

    public final e2.f_2 getList() {
        return (e2.f_2) list.getValue();
    }

    public final e2.f_2 getPause() {
        return (e2.f_2) pause.getValue();
    }

    /**
     * getPlay and getPause read fields set from IconLookupLambda(20) and IconLookupLambda(21), not
     * from the Play and Pause builders in this class.
     */
    public final e2.f_2 getPlay() {
        return (e2.f_2) play.getValue();
    }

    public final e2.f_2 getRefreshCw() {
        return (e2.f_2) refreshCw.getValue();
    }

    public final e2.f_2 getRotateCcw() {
        return (e2.f_2) rotateCcw.getValue();
    }

    public final e2.f_2 getSettings2() {
        return (e2.f_2) settings2.getValue();
    }

    public final e2.f_2 getSkipBack() {
        return (e2.f_2) skipBack.getValue();
    }

    public final e2.f_2 getSkipForward() {
        return (e2.f_2) skipForward.getValue();
    }

    public final e2.f_2 getSliders() {
        return (e2.f_2) sliders.getValue();
    }

    public final e2.f_2 getSparkles() {
        return (e2.f_2) sparkles.getValue();
    }

    /**
     * Returns what the trash2 field holds without calling Trash2_delegate$lambda$18 or strokeIcon
     * directly.
     */
    public final e2.f_2 getTrash2() {
        return (e2.f_2) trash2.getValue();
    }
}
