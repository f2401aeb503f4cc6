/*
 * Supplies twelve vector icons for the grammar screens, each described by one or more path strings
 * and built by one of two helpers, filledIcon or strokeIcon, which differ only in their paint
 * arguments. Only BookmarkFilled uses filledIcon. Icons are reached in two ways: instance getters
 * read a delegate field set up once at class load from a ShowcaseValueFactory, while the static
 * create methods call the builder functions directly, so every call starts from a new builder.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.google.android.gms.internal.play_billing.t1_2;

public final class GrammarIcons {
    /**
     * INSTANCE is declared before the delegate fields, so static initialization sets it first and
     * any initializer below that reaches INSTANCE finds it set.
     */
    public static final GrammarIcons INSTANCE = new GrammarIcons();
    private static final u9.g_2 alertTriangle$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(18));
    private static final u9.g_2 bookmark$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(17));
    private static final u9.g_2 bookmarkFilled$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(22));
    private static final u9.g_2 bookmarkX$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(23));
    private static final u9.g_2 graduationCap$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(26));
    private static final u9.g_2 link$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(27));
    private static final u9.g_2 list$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(25));
    private static final u9.g_2 pause$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(20));
    private static final u9.g_2 refreshCw$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(28));
    private static final u9.g_2 rotateCcw$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(21));
    private static final u9.g_2 settings2$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(24));
    private static final u9.g_2 trash2$delegate = t1_2.C(new com.alveno.wortkessel.ui.screens.debug.ShowcaseValueFactory(19));
    public static final int $stable = 8;

    private GrammarIcons() {
    }

    /**
     * Builds one vector named name: each path string goes through e2.h0_2.a and is handed to
     * e2.e_2.a in argument order, with the same y1.s0_2 value in both paint slots. strokeIcon does
     * the same but leaves the first slot null and passes 15454 instead of 15446.
     */
    private final e2.f_2 filledIcon(String name, String... paths) {
        // The four 24f dimensions match the path data below, whose coordinates all stay between 0
        // and 24.
        e2.e_2 imageVectorBuilder = new e2.e_2(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        // With no path strings the loop adds nothing, and the builder still produces a vector with
        // no paths.
        for (String path : paths) {
            e2.e_2.a(imageVectorBuilder, e2.h0_2.a(path), new y1.s0_2(y1.u_2.b), new y1.s0_2(y1.u_2.b), 15446);
        }
        return imageVectorBuilder.b();
    }

    /**
     * Used for every icon except BookmarkFilled; each extra string adds one more path to the same
     * vector, so GraduationCap's three strings give three paths.
     */
    private final e2.f_2 strokeIcon(String name, String... paths) {
        e2.e_2 imageVectorBuilder = new e2.e_2(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        for (String path : paths) {
            e2.e_2.a(imageVectorBuilder, e2.h0_2.a(path), null, new y1.s0_2(y1.u_2.b), 15454);
        }
        return imageVectorBuilder.b();
    }

    /**
     * These static methods bypass the delegates: each call runs the builder function again on a
     * fresh builder, unlike the instance getters further down.
     */
    public static e2.f_2 createRefreshCw() {
        return refreshCw_delegate$lambda$7();
    }

    public static e2.f_2 createList() {
        return list_delegate$lambda$4();
    }

    public static e2.f_2 createRotateCcw() {
        return rotateCcw_delegate$lambda$11();
    }

    public static e2.f_2 createBookmarkFilled() {
        return bookmarkFilled_delegate$lambda$1();
    }

    public static e2.f_2 createTrash2() {
        return trash2_delegate$lambda$9();
    }

    public static e2.f_2 createBookmark() {
        return bookmark_delegate$lambda$0();
    }

    public static e2.f_2 createLink() {
        return link_delegate$lambda$6();
    }

    public static e2.f_2 createPause() {
        return pause_delegate$lambda$10();
    }

    public static e2.f_2 createBookmarkX() {
        return bookmarkX_delegate$lambda$2();
    }

    public static e2.f_2 createGraduationCap() {
        return graduationCap_delegate$lambda$5();
    }

    public static e2.f_2 createAlertTriangle() {
        return alertTriangle_delegate$lambda$8();
    }

    public static e2.f_2 createSettings2() {
        return settings2_delegate$lambda$3();
    }

    /**
     * Each instance getter returns whatever its delegate holds, cast to e2.f_2; a delegate
     * yielding any other type would fail here with a ClassCastException.
     */
    public final e2.f_2 getAlertTriangle() {
        return (e2.f_2) alertTriangle$delegate.getValue();
    }

    public final e2.f_2 getBookmark() {
        return (e2.f_2) bookmark$delegate.getValue();
    }

    public final e2.f_2 getBookmarkFilled() {
        return (e2.f_2) bookmarkFilled$delegate.getValue();
    }

    private static final e2.f_2 bookmarkFilled_delegate$lambda$1() {
        // Uses the same path string as Bookmark but goes through filledIcon, so the two icons
        // differ only in their paint arguments.
        return INSTANCE.filledIcon("BookmarkFilled", "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2v16z");
    }

    public final e2.f_2 getBookmarkX() {
        return (e2.f_2) bookmarkX$delegate.getValue();
    }

    private static final e2.f_2 bookmarkX_delegate$lambda$2() {
        // Three strings become three paths in one vector: the bookmark outline, closed with Z here
        // instead of v16z, followed by two short line segments.
        return INSTANCE.strokeIcon("BookmarkX", "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2Z", "m14.5 7.5-5 5", "m9.5 7.5 5 5");
    }

    private static final e2.f_2 bookmark_delegate$lambda$0() {
        return INSTANCE.strokeIcon("Bookmark", "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2v16z");
    }

    public final e2.f_2 getGraduationCap() {
        return (e2.f_2) graduationCap$delegate.getValue();
    }

    private static final e2.f_2 graduationCap_delegate$lambda$5() {
        return INSTANCE.strokeIcon("GraduationCap", "M21.42 10.922a1 1 0 0 0-.019-1.838L12.83 5.18a2 2 0 0 0-1.66 0L2.6 9.08a1 1 0 0 0 0 1.832l8.57 3.908a2 2 0 0 0 1.66 0z", "M22 10v6", "M6 12.5V16a6 3 0 0 0 12 0v-3.5");
    }

    public final e2.f_2 getLink() {
        return (e2.f_2) link$delegate.getValue();
    }

    private static final e2.f_2 link_delegate$lambda$6() {
        return INSTANCE.strokeIcon("Link", "M10 13a5 5 0 0 0 7.54.54l3-3a5 5 0 0 0-7.07-7.07l-1.72 1.71", "M14 11a5 5 0 0 0-7.54-.54l-3 3a5 5 0 0 0 7.07 7.07l1.71-1.71");
    }

    public final e2.f_2 getList() {
        return (e2.f_2) list$delegate.getValue();
    }

    private static final e2.f_2 list_delegate$lambda$4() {
        // Six paths, listed as three tiny h.01 segments followed by three 13-unit lines at the
        // same heights, 12, 18 and 6.
        return INSTANCE.strokeIcon("List", "M3 12h.01", "M3 18h.01", "M3 6h.01", "M8 12h13", "M8 18h13", "M8 6h13");
    }

    public final e2.f_2 getPause() {
        return (e2.f_2) pause$delegate.getValue();
    }

    private static final e2.f_2 pause_delegate$lambda$10() {
        return INSTANCE.strokeIcon("Pause", "M15 4h2a1 1 0 0 1 1 1v14a1 1 0 0 1-1 1h-2a1 1 0 0 1-1-1V5a1 1 0 0 1 1-1Z", "M7 4h2a1 1 0 0 1 1 1v14a1 1 0 0 1-1 1H7a1 1 0 0 1-1-1V5a1 1 0 0 1 1-1Z");
    }

    public final e2.f_2 getRefreshCw() {
        return (e2.f_2) refreshCw$delegate.getValue();
    }

    private static final e2.f_2 refreshCw_delegate$lambda$7() {
        return INSTANCE.strokeIcon("RefreshCw", "M3 12a9 9 0 0 1 9-9 9.75 9.75 0 0 1 6.74 2.74L21 8", "M21 3v5h-5", "M21 12a9 9 0 0 1-9 9 9.75 9.75 0 0 1-6.74-2.74L3 16", "M8 16H3v5");
    }

    public final e2.f_2 getRotateCcw() {
        return (e2.f_2) rotateCcw$delegate.getValue();
    }

    private static final e2.f_2 rotateCcw_delegate$lambda$11() {
        return INSTANCE.strokeIcon("RotateCcw", "M3 12a9 9 0 1 0 9-9 9.75 9.75 0 0 0-6.74 2.74L3 8", "M3 3v5h5");
    }

    public final e2.f_2 getSettings2() {
        return (e2.f_2) settings2$delegate.getValue();
    }

    private static final e2.f_2 settings2_delegate$lambda$3() {
        return INSTANCE.strokeIcon("Settings2", "M20 7h-9", "M14 17H5", "M17 14a3 3 0 1 0 0 6 3 3 0 1 0 0-6", "M7 4a3 3 0 1 0 0 6 3 3 0 1 0 0-6");
    }

    public final e2.f_2 getTrash2() {
        return (e2.f_2) trash2$delegate.getValue();
    }

    private static final e2.f_2 trash2_delegate$lambda$9() {
        return INSTANCE.strokeIcon("Trash2", "M3 6h18", "M19 6v14a2 2 0 0 1-2 2H7a2 2 0 0 1-2-2V6", "M8 6V4a2 2 0 0 1 2-2h4a2 2 0 0 1 2 2v2", "M10 11v6", "M14 11v6");
    }

    private static final e2.f_2 alertTriangle_delegate$lambda$8() {
        // The last path, M12 17h.01, is a segment only 0.01 units long, placed below the M12 9v4
        // line.
        return INSTANCE.strokeIcon("AlertTriangle", "m21.73 18-8-14a2 2 0 0 0-3.48 0l-8 14A2 2 0 0 0 4 21h16a2 2 0 0 0 1.73-3", "M12 9v4", "M12 17h.01");
    }
}
