/*
 * Supplies four stroked icons, each assembled by authIcon from path strings. The get methods
 * return whatever the four delegates hold, cast to e2.f_2. The create methods bypass the delegates
 * and build a new icon object through the matching build method on every call. All four build
 * methods go through INSTANCE, so they share one path-adding routine and one stroke brush.
 */
package com.alveno.wortkessel.ui.screens.auth;

import app.dispatch.a0_2;

import com.google.android.gms.internal.play_billing.t1_2;

import e2.h0_2;

import y1.s0_2;
import y1.u_2;

/** Vector icons built from 24x24 path data. */
public final class AuthIcons {
    /**
     * Single instance that the static build methods use to reach the instance method authIcon.
     */
    public static final AuthIcons INSTANCE = new AuthIcons();
    private AuthIcons() {}

    /**
     * INSTANCE is declared above these fields, so it is already assigned when these static
     * initializers run. Each delegate differs only in the number passed to a0_2.
     */
    private static final u9.g_2 circleAlertDelegate = t1_2.C(new a0_2(7));
    private static final u9.g_2 circleCheckDelegate = t1_2.C(new a0_2(8));
    private static final u9.g_2 wifiOffDelegate = t1_2.C(new a0_2(9));
    private static final u9.g_2 mailDelegate = t1_2.C(new a0_2(10));
    public static final int $stable = 8;

    // Factories behind the lazy delegates.
    private static final e2.f_2 buildCircleAlert() {
        return INSTANCE.authIcon("CircleAlert", "M12 22a10 10 0 1 0 0-20 10 10 0 0 0 0 20z", "M12 8v4", "M12 16h.01");
    }

    private static final e2.f_2 buildCircleCheck() {
        return INSTANCE.authIcon("CircleCheck", "M12 22a10 10 0 1 0 0-20 10 10 0 0 0 0 20z", "m9 12 2 2 4-4");
    }

    private static final e2.f_2 buildMail() {
        return INSTANCE.authIcon("Mail", "M4 4h16a2 2 0 0 1 2 2v12a2 2 0 0 1-2 2H4a2 2 0 0 1-2-2V6a2 2 0 0 1 2-2z",
                "m22 7-10 6L2 7");
    }

    private static final e2.f_2 buildWifiOff() {
        return INSTANCE.authIcon("WifiOff", "M12 20h.01", "M8.5 16.4a5 5 0 0 1 7 0", "M2 8.8a15 15 0 0 1 4.2-2.7",
                "M22 8.8a15 15 0 0 0-11.3-3.8", "M5 12.9a10 10 0 0 1 5.2-2.7", "M19 12.9a10 10 0 0 0-2-1.5",
                "m2 2 20 20");
    }

    /**
     * Unlike getCircleCheck, this builds a fresh icon each time instead of reading a delegate.
     */
    public static e2.f_2 createCircleCheck() {
        return buildCircleCheck();
    }

    public static e2.f_2 createMail() {
        return buildMail();
    }

    public static e2.f_2 createWifiOff() {
        return buildWifiOff();
    }

    public static e2.f_2 createCircleAlert() {
        return buildCircleAlert();
    }

    /**
     * Creates one builder with 24 as both the size and the viewport in each dimension. It then
     * adds one path per string, in argument order, each parsed by h0_2.a and given the same s0_2
     * brush. With no strings, the result has no paths.
     */
    private final e2.f_2 authIcon(String name, String... paths) {
        e2.e_2 b = new e2.e_2(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        for (String pathData : paths) {
            e2.e_2.a(b, h0_2.a(pathData), null, new s0_2(u_2.b), 15454);
        }
        return b.b();
    }

    /**
     * Returns the delegate's current value; a value that is not an e2.f_2 throws
     * ClassCastException here.
     */
    public final e2.f_2 getCircleAlert() {
        return (e2.f_2) circleAlertDelegate.getValue();
    }

    public final e2.f_2 getCircleCheck() {
        return (e2.f_2) circleCheckDelegate.getValue();
    }

    public final e2.f_2 getWifiOff() {
        return (e2.f_2) wifiOffDelegate.getValue();
    }

    public final e2.f_2 getMail() {
        return (e2.f_2) mailDelegate.getValue();
    }
}
