/*
 * Maps an integer kind to one HomeIcons factory call, which lets this single class act as the
 * supplier for every icon delegate that HomeIcons declares. Each invoke runs the factory again, so
 * a new icon object is built on each call and keeping one is up to whatever holds the provider.
 */
package com.alveno.wortkessel.ui.screens.home;

// Lazily supplies the Home screen icon selected by kind.
public final class HomeIconProvider implements ia.a_2 {
    public final int kind;

    public HomeIconProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The numbers 0 to 18 must stay in step with the numbers passed in the HomeIcons field
        // initialisers; for example, clockDelegate passes 2, which reaches createClock here.
        switch (kind) {
            case 0:
                return HomeIcons.createSparkles();
            case 1:
                return HomeIcons.createBell();
            case 2:
                return HomeIcons.createClock();
            case 3:
                return HomeIcons.createBookA();
            case 4:
                return HomeIcons.createRefreshCw();
            case 5:
                return HomeIcons.createAlertTriangle();
            case 6:
                return HomeIcons.createArrowRight();
            case 7:
                return HomeIcons.createPlus();
            case 8:
                return HomeIcons.createSun();
            case 9:
                return HomeIcons.createGraduationCap();
            case 10:
                return HomeIcons.createClock3();
            case 11:
                return HomeIcons.createTarget();
            case 12:
                return HomeIcons.createShieldCheck();
            case 13:
                return HomeIcons.createClipboardCheck();
            case 14:
                return HomeIcons.createCheckCircle2();
            case 15:
                return HomeIcons.createCircleUser();
            case 16:
                return HomeIcons.createArrowUpRight();
            case 17:
                return HomeIcons.createHourglass();
            case 18:
                return HomeIcons.createCircleArrowDown();
            // A kind outside 0..18 gives the play icon from HomeScreenKt, not an exception, so a
            // wrong number still returns an icon.
            default:
                return HomeScreenKt.buildPlayFilledIcon();
        }
    }
}
