/*
 * Provides five outline icons, named CheckCircle, XCircle, Mic, MicOff and Close, through a single
 * INSTANCE. Each createX method builds an icon on every call by passing a name and path strings to
 * strokeIcon. Each getX method instead returns the value of a static g_2 field made by t1_2.C from
 * an IconLookupLambda with an index from 1 to 5. The private constructor leaves INSTANCE as the
 * only instance, and the builder methods reach strokeIcon through it because strokeIcon is an
 * instance method.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import com.google.android.gms.internal.play_billing.t1_2;
import com.alveno.wortkessel.ui.screens.grammar.IconLookupLambda;

import e2.h0_2;

import u9.g_2;

import y1.s0_2;
import y1.u_2;

public final class GameIcons {
    /**
     * In textual order of static initialisation, this is assigned ahead of the five fields below.
     */
    public static final GameIcons INSTANCE = new GameIcons();
    private static final g_2 CheckCircle$delegate = t1_2.C(new IconLookupLambda(1));
    private static final g_2 XCircle$delegate = t1_2.C(new IconLookupLambda(2));
    private static final g_2 Mic$delegate = t1_2.C(new IconLookupLambda(3));
    private static final g_2 MicOff$delegate = t1_2.C(new IconLookupLambda(4));
    private static final g_2 Close$delegate = t1_2.C(new IconLookupLambda(5));
    public static final int $stable;

    static {
        $stable = 8;
    }

    private GameIcons() {
    }

    /**
     * Shares its first path string with XCircle; only the later path strings differ.
     */
    private static final e2.f_2 CheckCircle_delegate$lambda$0() {
        return INSTANCE.strokeIcon("CheckCircle", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "m9 12 2 2 4-4");
    }

    private static final e2.f_2 Close_delegate$lambda$4() {
        return INSTANCE.strokeIcon("Close", "M18 6 6 18", "m6 6 12 12");
    }

    private static final e2.f_2 MicOff_delegate$lambda$3() {
        // Passes six path strings, and strokeIcon turns each one into its own stroked path.
        return INSTANCE.strokeIcon("MicOff", "m2 2 20 20", "M18.89 13.23A7.12 7.12 0 0 0 19 12v-2", "M5 10v2a7 7 0 0 0 12 5.29", "M15 9.34V5a3 3 0 0 0-5.68-1.33", "M9 9v3a3 3 0 0 0 5.12 2.12", "M12 19v3");
    }

    private static final e2.f_2 Mic_delegate$lambda$2() {
        return INSTANCE.strokeIcon("Mic", "M12 2a3 3 0 0 0-3 3v7a3 3 0 0 0 6 0V5a3 3 0 0 0-3-3Z", "M19 10v2a7 7 0 0 1-14 0v-2", "M12 19v3");
    }

    private static final e2.f_2 XCircle_delegate$lambda$1() {
        return INSTANCE.strokeIcon("XCircle", "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20", "m15 9-6 6", "m9 9 6 6");
    }

    /**
     * Runs strokeIcon again on each call rather than reading Mic$delegate as getMic does.
     */
    public static e2.f_2 createMic() {
        return Mic_delegate$lambda$2();
    }

    public static e2.f_2 createMicOff() {
        return MicOff_delegate$lambda$3();
    }

    public static e2.f_2 createCheckCircle() {
        return CheckCircle_delegate$lambda$0();
    }

    public static e2.f_2 createXCircle() {
        return XCircle_delegate$lambda$1();
    }

    public static e2.f_2 createClose() {
        return Close_delegate$lambda$4();
    }

    // Builds a 24x24 outline icon with one stroked path per path string
    private final e2.f_2 strokeIcon(String name, String... paths) {
        e2.e_2 builder = new e2.e_2(name, 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
        // Adds one path per string in argument order; called with no path strings, it produces an
        // icon with no paths.
        for (String path : paths) {
            e2.e_2.a(builder, h0_2.a(path), null, new s0_2(u_2.b), 15454);
        }
        return builder.b();
    }

    /**
     * Reads the static delegate field rather than calling strokeIcon; the cast assumes the
     * delegate's value is an e2.f_2.
     */
    public final e2.f_2 getCheckCircle() {
        return (e2.f_2) CheckCircle$delegate.getValue();
    }

    public final e2.f_2 getClose() {
        return (e2.f_2) Close$delegate.getValue();
    }

    public final e2.f_2 getMic() {
        return (e2.f_2) Mic$delegate.getValue();
    }

    public final e2.f_2 getMicOff() {
        return (e2.f_2) MicOff$delegate.getValue();
    }

    public final e2.f_2 getXCircle() {
        return (e2.f_2) XCircle$delegate.getValue();
    }
}
