/*
 * Bundles everything the dictionary list body needs: two entry lists, a flag, an id set, the
 * container, a scope, a callback and thirteen state holders. On invoke it passes them all to
 * dictionaryListContent, with the invoke argument added as the receiver.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.AppContainer;

import java.util.HashSet;
import java.util.List;

import ia.c_2;

import ua.u_2;

public final class DictionaryResultLambda implements c_2 {
    public final List entries;
    public final boolean flag;
    public final List extraEntries;
    public final HashSet idSet;
    public final q3_2 firstState;
    public final AppContainer container;
    public final q3_2 secondState;
    public final q1_2 thirdState;
    public final q3_2 fourthState;
    public final q3_2 fifthState;
    public final u_2 scope;
    public final q3_2 sixthState;
    public final c_2 callback;
    public final q3_2 seventhState;
    public final q1_2 eighthState;
    public final q1_2 ninthState;
    public final q1_2 tenthState;
    public final q1_2 eleventhState;
    public final q1_2 twelfthState;
    public final q1_2 thirteenthState;

    /**
     * Fields are stored in constructor order, and invoke passes them on in that same order. Adding
     * or reordering a parameter must therefore be mirrored in the constructor, in invoke and in
     * dictionaryListContent.
     */
    public DictionaryResultLambda(List entries, boolean flag, List extraEntries, HashSet idSet, q1_2 firstState,
            AppContainer container, q1_2 secondState, q1_2 thirdState, q1_2 fourthState, q1_2 fifthState, u_2 scope,
            q1_2 sixthState, c_2 callback, q1_2 seventhState, q1_2 eighthState, q1_2 ninthState, q1_2 tenthState,
            q1_2 eleventhState, q1_2 twelfthState, q1_2 thirteenthState) {
        this.entries = entries;
        this.flag = flag;
        this.extraEntries = extraEntries;
        this.idSet = idSet;
        this.firstState = firstState;
        this.container = container;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.scope = scope;
        this.sixthState = sixthState;
        this.callback = callback;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.tenthState = tenthState;
        this.eleventhState = eleventhState;
        this.twelfthState = twelfthState;
        this.thirteenthState = thirteenthState;
    }

    @Override
    public final Object invoke(Object changed) {
        // The single argument is cast to e0.r_2 and passed last as the receiver; any other type
        // throws ClassCastException. The captured fields are final, so repeated invokes hand over
        // the same references each time.
        e0.r_2 receiver = (e0.r_2)changed;
        return DictionaryScreenKt.dictionaryListContent(entries, flag, extraEntries, idSet, firstState, container,
                secondState, thirdState, fourthState, fifthState, scope, sixthState, callback, seventhState,
                eighthState, ninthState, tenthState, eleventhState, twelfthState, thirteenthState, receiver);
    }
}
