/*
 * Captures arguments for three composable calls: two variants of recomposing the review-edit modal
 * and a category row on the review hub. Both constructors store into the same shared fields,
 * typing first, second, third and the two callbacks loosely, and invoke() casts them back
 * according to id. For example, the nine-argument constructor puts a String, an Icon and another
 * String into first, second and third, which id 2 casts back to String, Icon and String.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.Composer;

import com.alveno.wortkessel.AppContainer;

import functions.Clock;
import functions.Function1Callback;
import functions.TwoArgFunction;

import java.util.List;

import lang.ActionSink;

import vector.Icon;

public final class ReviewEditSheetBuilder implements TwoArgFunction {
    // Picks the branch of invoke() to run.
    public final int id;
    public final boolean flag;
    public final String text;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Clock action;
    /**
     * Declared as ActionSink but assigned a Clock, Function1Callback or TwoArgFunction depending
     * on the constructor, which compiles only because each of those types is assignable to
     * ActionSink.
     */
    public final ActionSink firstCallback;
    public final ActionSink secondCallback;
    public final int changed;

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                // Ids 0 and 1 differ only in the target function; both read the list, list,
                // container layout stored by the ten-argument constructor.
                return ReviewEditModalKt.recomposeReviewEditModal(this.flag, this.text, (List) this.first, (List) this.second, (AppContainer) this.third, this.action, (Function1Callback) this.firstCallback, (TwoArgFunction) this.secondCallback, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ReviewEditModalKt.recomposeReviewEditModalFromState(this.flag, this.text, (List) this.first, (List) this.second, (AppContainer) this.third, this.action, (Function1Callback) this.firstCallback, (TwoArgFunction) this.secondCallback, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Every id other than 0 and 1 is read with the nine-argument layout, so giving the
                // ten-argument constructor an id of 2 or more fails on the String cast of first.
                return ReviewHubScreenKt.categoryRow(this.text, (String) this.first, (Icon) this.second, this.flag, (String) this.third, this.action, (Clock) this.firstCallback, (Clock) this.secondCallback, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Always sets id 2, matching the category-row branch.
     */
    public ReviewEditSheetBuilder(String str, String str2, Icon icon, boolean z, String str3, Clock clock, Clock clock2, Clock clock3, int i) {
        this.id = 2;
        this.text = str;
        this.first = str2;
        this.second = icon;
        this.flag = z;
        this.third = str3;
        this.action = clock;
        this.firstCallback = clock2;
        this.secondCallback = clock3;
        this.changed = i;
    }

    public ReviewEditSheetBuilder(boolean z, String str, List list, List list2, AppContainer appContainer, Clock clock, Function1Callback function1Callback, TwoArgFunction twoArgFunction, int i, int i2) {
        this.id = i2;
        this.flag = z;
        this.text = str;
        this.first = list;
        this.second = list2;
        this.third = appContainer;
        this.action = clock;
        this.firstCallback = function1Callback;
        this.secondCallback = twoArgFunction;
        this.changed = i;
    }
}
