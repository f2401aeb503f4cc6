/*
 * Zero-argument action over one MutableState whose meaning depends on caseIndex. Cases 0 to 4 hand
 * the holder to dialog and menu helpers of the create-set, sets-list and test-runner screens. The
 * rest read its value: they wrap a stored callback in a SignalEvent, invoke a stored Clock for an
 * ItemList, or return a List, a Boolean or an ElementConsumer. The holder's value type must match
 * the case, since each branch casts it.
 */
package com.alveno.wortkessel.ui.screens.sets;

import androidx.fragment.app.n_2;

import dispatch.MutableState;
import dispatch.StateValue;

import layout.SignalEvent;

import checks.Intrinsics;

import com.alveno.wortkessel.ui.screens.tests.TestRunnerScreenKt;

import items.ItemList;

import functions.Clock;
import functions.Function1Callback;

import elements.ElementConsumer;

import java.util.List;

public final class SetsStateProvider implements Clock {
    public final int caseIndex;
    public final MutableState state;

    public SetsStateProvider(int i, MutableState mutableState) {
        this.caseIndex = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return CreateSetScreenKt.openCreateDialog(this.state);
            case 1:
                return CreateSetScreenKt.closeCreateDialog(this.state);
            case 2:
                return SetsListScreenKt.toggleFilterMenu(this.state);
            case 3:
                return TestRunnerScreenKt.openExitDialog(this.state);
            case 4:
                return TestRunnerScreenKt.closeExitDialog(this.state);
            case 5:
                // Each call wraps the current callback in a new SignalEvent.
                return new SignalEvent((Function1Callback) this.state.getValue());
            case 6:
                return (ItemList) ((Clock) this.state.getValue()).invoke();
            case 7:
                StateValue stateValue = this.state;
                // Only this case tolerates a null holder, returning null instead of reading it.
                return stateValue != null ? (List) stateValue.getValue() : null;
            case 8:
                // Unboxing means a null value here throws NullPointerException.
                return ((Boolean) this.state.getValue()).booleanValue();
            case 9:
                ElementConsumer consumer = (ElementConsumer) this.state.getValue();
                ElementConsumer consumer1 = consumer;
                // A null consumer is reported with the message below and then n_2 is thrown, so
                // callers of cases 9 to 11 never receive null.
                if (consumer == null) {
                    Intrinsics.reportNullValue("Required value was null.");
                    throw new n_2();
                } else {
                    return consumer1;
                }
            case 10:
                ElementConsumer consumer2 = (ElementConsumer) this.state.getValue();
                ElementConsumer consumer3 = consumer2;
                if (consumer2 == null) {
                    Intrinsics.reportNullValue("Required value was null.");
                    throw new n_2();
                } else {
                    return consumer3;
                }
            case 11:
                ElementConsumer consumer4 = (ElementConsumer) this.state.getValue();
                ElementConsumer consumer5 = consumer4;
                if (consumer4 == null) {
                    Intrinsics.reportNullValue("Required value was null.");
                    throw new n_2();
                } else {
                    return consumer5;
                }
            default:
                // Unlike cases 9 to 11, the default returns the value without a null check, so it
                // may be null.
                return (ElementConsumer) this.state.getValue();
        }
    }
}
