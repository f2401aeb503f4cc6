/*
 * Singleton holding eight onboarding icons, each defined by a name and one or more path strings
 * passed to NavIcons.strokeIcon. The static block hands an OnboardingIconProvider for each icon
 * code to t1_2.C and keeps the result as that icon's delegate. Each public getter reads its
 * delegate with getValue and casts the result to f_2. When invoked, a provider calls the public
 * create method for its code, which calls the private build method, which calls NavIcons.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import com.google.android.gms.internal.play_billing.t1_2;
import com.alveno.wortkessel.ui.navigation.NavIcons;

import e2.f_2;

import u9.g_2;

/**
 * Onboarding icons delegated centrally through [NavIcons].
 */
public final class OnboardingIcons {

    public static final OnboardingIcons INSTANCE;
    /**
     * One delegate per icon. The field each delegate is stored in must match the provider code
     * passed in the static block, because the getters rely on that pairing.
     */
    private static final g_2 plusDelegate;
    private static final g_2 sparklesDelegate;
    private static final g_2 bellDelegate;
    private static final g_2 settingsDelegate;
    private static final g_2 downloadDelegate;
    private static final g_2 volume2Delegate;
    private static final g_2 micDelegate;
    private static final g_2 checkDelegate;

    public static final int $stable;

    /**
     * The first argument is the icon name, with an Ob prefix, and the remaining arguments are path
     * strings. The count varies per icon, from one for the check to nine for settings.
     */
    private static final f_2 buildBellIcon() {
        return NavIcons.INSTANCE.strokeIcon$app_release("ObBell", "M6 8a6 6 0 0 1 12 0c0 7 3 9 3 9H3s3-2 3-9", "M10.3 21a1.94 1.94 0 0 0 3.4 0");
    }

    private static final f_2 buildCheckIcon() {
        return NavIcons.INSTANCE.strokeIcon$app_release("ObCheck", "M20 6 9 17l-5-5");
    }

    private static final f_2 buildDownloadIcon() {
        return NavIcons.INSTANCE.strokeIcon$app_release("ObDownload", "M21 15v4a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-4", "m7 10 5 5 5-5", "M12 15V3");
    }

    private static final f_2 buildMicIcon() {
        return NavIcons.INSTANCE.strokeIcon$app_release("ObMic", "M12 2a3 3 0 0 1 3 3v6a3 3 0 0 1-6 0V5a3 3 0 0 1 3-3", "M19 10v1a7 7 0 0 1-14 0v-1", "M12 18v4");
    }

    private static final f_2 buildPlusIcon() {
        return NavIcons.INSTANCE.strokeIcon$app_release("ObPlus", "M5 12h14", "M12 5v14");
    }

    private static final f_2 buildSettingsIcon() {
        return NavIcons.INSTANCE.strokeIcon$app_release("ObSettings", "M12 8.5a3.5 3.5 0 1 1 0 7 3.5 3.5 0 1 1 0-7", "M12 2v2.5", "M12 19.5V22", "M2 12h2.5", "M19.5 12H22", "m4.6 4.6 1.8 1.8", "m17.6 17.6 1.8 1.8", "m4.6 19.4 1.8-1.8", "m17.6 6.4 1.8-1.8");
    }

    private static final f_2 buildSparklesIcon() {
        return NavIcons.INSTANCE.strokeIcon$app_release("ObSparkles", "M12 3l1.9 5.8L20 10.5l-6.1 1.7L12 18l-1.9-5.8L4 10.5l6.1-1.7z", "M19 3v4", "M17 5h4");
    }

    private static final f_2 buildVolume2Icon() {
        return NavIcons.INSTANCE.strokeIcon$app_release("ObVolume2", "M11 5 6 9H2v6h4l5 4z", "M15.54 8.46a5 5 0 0 1 0 7.07", "M19.07 4.93a10 10 0 0 1 0 14.14");
    }

    static {
        // INSTANCE is assigned before the delegates are created. The eight providers use codes 0
        // to 7 in the same order as the fields: plus, sparkles, bell, settings, download, volume2,
        // mic and check.
        OnboardingIcons onboardingIcons = new OnboardingIcons();
        INSTANCE = onboardingIcons;
        plusDelegate = t1_2.C(new OnboardingIconProvider(0));
        sparklesDelegate = t1_2.C(new OnboardingIconProvider(1));
        bellDelegate = t1_2.C(new OnboardingIconProvider(2));
        settingsDelegate = t1_2.C(new OnboardingIconProvider(3));
        downloadDelegate = t1_2.C(new OnboardingIconProvider(4));
        volume2Delegate = t1_2.C(new OnboardingIconProvider(5));
        micDelegate = t1_2.C(new OnboardingIconProvider(6));
        checkDelegate = t1_2.C(new OnboardingIconProvider(7));
        $stable = 8;
    }

    private OnboardingIcons() {
    }

    /**
     * The create methods are the entry points OnboardingIconProvider calls, and they only forward
     * to the private builders. A new icon therefore needs a builder, a create method, a provider
     * code and a delegate.
     */
    public static f_2 createPlusIcon() {
        return buildPlusIcon();
    }

    public static f_2 createSparklesIcon() {
        return buildSparklesIcon();
    }

    public static f_2 createCheckIcon() {
        return buildCheckIcon();
    }

    public static f_2 createDownloadIcon() {
        return buildDownloadIcon();
    }

    public static f_2 createSettingsIcon() {
        return buildSettingsIcon();
    }

    public static f_2 createMicIcon() {
        return buildMicIcon();
    }

    public static f_2 createVolume2Icon() {
        return buildVolume2Icon();
    }

    public static f_2 createBellIcon() {
        return buildBellIcon();
    }

    /**
     * Every getter casts the getValue result to f_2. The cast holds only while the matching
     * delegate's provider code is one of 0 to 7, because other codes produce the tutorial value
     * instead.
     */
    public final f_2 getBell() {
        return (f_2) bellDelegate.getValue();
    }

    public final f_2 getCheck() {
        return (f_2) checkDelegate.getValue();
    }

    public final f_2 getDownload() {
        return (f_2) downloadDelegate.getValue();
    }

    public final f_2 getMic() {
        return (f_2) micDelegate.getValue();
    }

    public final f_2 getPlus() {
        return (f_2) plusDelegate.getValue();
    }

    public final f_2 getSettings() {
        return (f_2) settingsDelegate.getValue();
    }

    public final f_2 getSparkles() {
        return (f_2) sparklesDelegate.getValue();
    }

    public final f_2 getVolume2() {
        return (f_2) volume2Delegate.getValue();
    }
}
