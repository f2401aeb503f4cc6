/*
 * Stores two captured objects and two ints. On each two-argument call it treats p0 as the composer
 * and p1 as an Integer, and forwards them after the captured values to a showcase, home or
 * language-selection entry point picked by mode. The captured objects are kept as Object and cast
 * only inside the chosen case. A mismatch between mode and what the constructor received therefore
 * shows up as a ClassCastException at call time, not at construction.
 */
package com.alveno.wortkessel.ui.screens.debug;

import com.alveno.wortkessel.ui.screens.home.HomeScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.LanguageSelectionScreenKt;

public final class ShowcaseNavLambda implements ia.e_2 {

    // Mode 0 = recomposeStudioShowcase
    // Mode 1 = homeScreenEntry
    // Mode 2 = showLanguageSelectionScreen
    public final int mode;
    public final Object firstArg;
    public final Object secondArg;
    public final int flagA;
    public final int flagB;

    /**
     * Unlike the other parameters, mode comes last; intVal1 and intVal2 are forwarded unchanged as
     * flagA and flagB, in that order.
     */
    public ShowcaseNavLambda(Object firstObj, Object secondObj, int intVal1, int intVal2, int mode) {
        this.mode = mode;
        this.firstArg = firstObj;
        this.secondArg = secondObj;
        this.flagA = intVal1;
        this.flagB = intVal2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Any mode other than 0 or 1 runs the language-selection case.
        switch (mode) {
            case 0: {
                ia.a_2 firstLambda = (ia.a_2) firstArg;
                // secondArg must be a Boolean or null here; the cast accepts null and passes it
                // on.
                Boolean bool = (Boolean) secondArg;
                b1.o_2 composer = (b1.o_2) p0;
                int changed = ((Integer) p1).intValue();
                return StudioShowcaseScreenKt.recomposeStudioShowcase(firstLambda, bool,
                        flagA, flagB, composer, changed);
            }
            case 1: {
                com.alveno.wortkessel.ui.screens.home.HomeNavActions navActions = (com.alveno.wortkessel.ui.screens.home.HomeNavActions) firstArg;
                com.alveno.wortkessel.AppContainer container = (com.alveno.wortkessel.AppContainer) secondArg;
                b1.o_2 composable = (b1.o_2) p0;
                int dirty = ((Integer) p1).intValue();
                return HomeScreenKt.homeScreenEntry(navActions, container,
                        flagA, flagB, composable, dirty);
            }
            default: {
                com.alveno.wortkessel.data.LocaleRepository repository = (com.alveno.wortkessel.data.LocaleRepository) firstArg;
                r1.o_2 modifier = (r1.o_2) secondArg;
                b1.o_2 composer = (b1.o_2) p0;
                int dirty = ((Integer) p1).intValue();
                return LanguageSelectionScreenKt.showLanguageSelectionScreen(repository, modifier,
                        flagA, flagB, composer, dirty);
            }
        }
    }
}
