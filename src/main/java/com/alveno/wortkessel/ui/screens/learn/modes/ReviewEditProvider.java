/*
 * Stores three untyped values for a no-argument action. Id 0 casts them to a CoroutineScope, a
 * CancelEvent and a Clock to hide the report sheet; any other id casts them to a callback and two
 * states to confirm removing the selected items.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.MutableState;

import coroutines.CoroutineScope;

import functions.Clock;
import functions.Function1Callback;

import sheet.CancelEvent;

public final class ReviewEditProvider implements Clock {
    // Picks the branch of invoke() to run.
    public final int id;
    /**
     * The types of first, second and third are set only by the id, so the casts in invoke() fail
     * if the constructor got a mismatched set.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // functions.Clock
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ReportErrorSheetKt.hideSheet((CoroutineScope) this.first, (CancelEvent) this.second, (Clock) this.third);
            default:
                return ReviewEditModalKt.confirmRemoveSelected((Function1Callback) this.first, (MutableState) this.second, (MutableState) this.third);
        }
    }

    public ReviewEditProvider(Object obj, Object obj2, Object obj3, int i) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
