/*
 * Adapts one of three two-argument composable calls by adding two stored ints and a captured
 * object, for the Home, sets list and test runner screens. The three-argument constructor always
 * sets kind 0, the banner case, with an ia.a_2 action as the capture. The four-argument
 * constructor takes any kind, and the capture must then match that kind's cast. invoke casts the
 * composer and unboxes the flags the same way in every case.
 */
package com.alveno.wortkessel.ui.screens.home;

import com.alveno.wortkessel.core.model.WordSet;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;
import com.alveno.wortkessel.ui.screens.tests.TestRunnerScreenKt;

// Two-argument composable content; kind selects the target and capture its first argument.
public final class HomeSlotContent implements ia.e_2 {
    public final int kind;
    public final int firstArg;
    public final Object capture;
    public final int secondArg;

    /**
     * The parameter order differs from the fields here: firstArg, secondArg, then the action; in
     * the other constructor the capture comes first.
     */
    public HomeSlotContent(int firstArg, int secondArg, ia.a_2 capture) {
        this.kind = 0;
        this.firstArg = firstArg;
        this.capture = capture;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A wrong capture type surfaces only here, as a ClassCastException: kind 0 needs an
        // ia.a_2, kind 1 a WordSet, and any other kind a String.
        switch (kind) {
            case 0: {
                ia.a_2 action = (ia.a_2) this.capture;
                b1.o_2 composerArg = (b1.o_2) composer;
                int changedFlags = (Integer) changed;
                // firstArg goes before the action and secondArg after it, while the other two
                // branches pass the capture first and then both ints.
                return HomeScreenKt.showDictionaryUpdatedBanner(firstArg, action, secondArg, composerArg, changedFlags);
            }
            case 1: {
                WordSet wordSet = (WordSet) this.capture;
                b1.o_2 composerArg = (b1.o_2) composer;
                int changedFlags = (Integer) changed;
                return SetsListScreenKt.wordSetRow(wordSet, firstArg, secondArg, composerArg, changedFlags);
            }
            default: {
                String text = (String) this.capture;
                b1.o_2 composerArg = (b1.o_2) composer;
                int changedFlags = (Integer) changed;
                return TestRunnerScreenKt.textRow(text, firstArg, secondArg, composerArg, changedFlags);
            }
        }
    }

    /**
     * Used for the WordSet row and the text row; kind 0 from here also works but then needs an
     * ia.a_2 capture.
     */
    public HomeSlotContent(Object capture, int firstArg, int secondArg, int kind) {
        this.kind = kind;
        this.capture = capture;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
