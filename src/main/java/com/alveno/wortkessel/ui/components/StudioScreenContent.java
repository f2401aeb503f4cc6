/*
 * Captures four Object slots and two ints, and on a two-argument invoke passes them with the
 * composer and changed values to one of seven functions. The targets are the search bar, three
 * Studio rows or lists, the dictionary action bar, the yes/no screen entry and a profile row
 * button. Five typed constructors each fix a variant (0, 1, 2, 4 or 6) and place their parameters
 * into the slots that target reads. Variants 3 and 5 are reached only through the generic
 * constructor. invoke casts the slots back for the chosen target.
 */
package com.alveno.wortkessel.ui.components;

import ia.a_2;
import ia.e_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.ui.screens.dictionary.DictionaryScreenKt;
import com.alveno.wortkessel.ui.screens.learn.modes.YesNoScreenKt;
import com.alveno.wortkessel.ui.screens.profile.ProfileScreenKt;

import java.util.List;

public final class StudioScreenContent implements e_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    /**
     * The slots carry different types per variant despite their names. text is a List for variant
     * 3 and an AppContainer for variant 5, modifier is an a_2 for variants 5 and 6, and callback
     * is a String for variants 0 and 6.
     */
    public final Object text;
    public final Object callback;
    public final Object state;
    public final Object modifier;
    public final int indexA;
    public final int indexB;

    public StudioScreenContent(String text, a_2 callback, r1.o_2 modifier, StudioOptionState state, int indexA, int indexB) {
        variant = 1;
        this.text = text;
        this.callback = callback;
        this.modifier = modifier;
        this.state = state;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    /**
     * In the generic constructor the caller picks the variant and must store values of the types
     * that branch casts to. For example, variant 3 needs a List in text, while callback reaches
     * studioOptionList uncast.
     */
    public StudioScreenContent(Object text, Object callback, ia.c_2 state, Object modifier, int indexA, int indexB, int variant) {
        this.variant = variant;
        this.text = text;
        this.callback = callback;
        this.state = state;
        this.modifier = modifier;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    public StudioScreenContent(String text, ia.c_2 state, String callback, r1.o_2 modifier, int indexA, int indexB) {
        variant = 0;
        this.text = text;
        this.state = state;
        this.callback = callback;
        this.modifier = modifier;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    /**
     * The a_2 goes into text and the second ia.c_2 into callback, which is the order in which
     * DictionaryActionBar later receives them.
     */
    public StudioScreenContent(ia.c_2 state, r1.o_2 modifier, a_2 text, ia.c_2 callback, int indexA, int indexB) {
        variant = 4;
        this.state = state;
        this.modifier = modifier;
        this.text = text;
        this.callback = callback;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    public StudioScreenContent(e2.f_2 state, String text, a_2 modifier, String callback, int indexA, int indexB) {
        variant = 6;
        this.state = state;
        this.text = text;
        this.modifier = modifier;
        this.callback = callback;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    public StudioScreenContent(e2.f_2 callback, String text, a_2 state, r1.o_2 modifier, int indexA, int indexB) {
        variant = 2;
        this.callback = callback;
        this.text = text;
        this.state = state;
        this.modifier = modifier;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any value not matched by cases 0 to 5, for example the 6 set by the constructor taking
        // an e2.f_2 and then a String, reaches ProfileRowButtonEntry.
        switch (variant) {
            case 0:
                return SearchBarKt.updateSearchBar((String) text, (ia.c_2) state, (String) callback, (r1.o_2) modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 1:
                return StudioKt.studioOptionRow((String) text, (a_2) callback, (r1.o_2) modifier, (StudioOptionState) state, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 2:
                return StudioKt.studioIconRow((e2.f_2) callback, (String) text, (a_2) state, (r1.o_2) modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 3:
                return StudioKt.studioOptionList((List) text, callback, (ia.c_2) state, (r1.o_2) modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 4:
                return DictionaryScreenKt.DictionaryActionBar((ia.c_2) state, (r1.o_2) modifier, (a_2) text, (ia.c_2) callback, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 5:
                return YesNoScreenKt.yesNoScreenEntry((AppContainer) text, (a_2) callback, (ia.c_2) state, (a_2) modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            default:
                return ProfileScreenKt.ProfileRowButtonEntry((e2.f_2) state, (String) text, (a_2) modifier, (String) callback, indexA, indexB, (b1.o_2) composer, (Integer) changed);
        }
    }
}
