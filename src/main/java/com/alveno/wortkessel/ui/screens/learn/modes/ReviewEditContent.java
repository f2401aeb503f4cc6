/*
 * Captures the sixteen values needed to render the review-edit content so a composer can call it
 * later with only a Composer and an int. Unlike its siblings it has a single branch and no id:
 * invoke() casts the two arguments and passes all stored values, in declaration order, followed by
 * them to ReviewEditModalKt.reviewEditContent.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.Composer;
import app.dispatch.MutableState;
import app.dispatch.StateValue;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import functions.Clock;
import functions.TwoArgFunction;

import java.util.List;
import java.util.Set;

public final class ReviewEditContent implements TwoArgFunction {
    public final WortkesselColors colors;
    public final List items;
    public final Set selection;
    public final AppContainer container;
    /**
     * Typed as StateValue although the constructor receives a MutableState; it is forwarded as
     * received.
     */
    public final StateValue firstState;
    public final Clock action;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final String text;
    public final List moreItems;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final TwoArgFunction content;
    public final MutableState sixthState;

    /**
     * Parameter order matches the target function's order, so adding or reordering a parameter
     * here must be mirrored in invoke() and in reviewEditContent.
     */
    public ReviewEditContent(WortkesselColors colors, List items, Set selection, AppContainer container, MutableState firstState, Clock action, MutableState secondState, MutableState thirdState, String text, List moreItems, MutableState fourthState, MutableState fifthState, boolean firstFlag, boolean secondFlag, TwoArgFunction content, MutableState sixthState) {
        this.colors = colors;
        this.items = items;
        this.selection = selection;
        this.container = container;
        this.firstState = firstState;
        this.action = action;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.text = text;
        this.moreItems = moreItems;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.content = content;
        this.sixthState = sixthState;
    }

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException for a null second argument, and a non-Integer
        // throws ClassCastException.
        int intValue = ((Integer) obj2).intValue();
        return ReviewEditModalKt.reviewEditContent(this.colors, this.items, this.selection, this.container, this.firstState, this.action, this.secondState, this.thirdState, this.text, this.moreItems, this.fourthState, this.fifthState, this.firstFlag, this.secondFlag, this.content, this.sixthState, composer, intValue);
    }
}
