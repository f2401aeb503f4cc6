/*
 * Zero-argument action that starts a session from a set's detail screen. It passes the same list,
 * follow-up action, state holder, container and progress holder to startSessionFromList for
 * caseIndex 0, or to startSessionFromWords for any other index.
 */
package com.alveno.wortkessel.ui.screens.sets;

import dispatch.MutableState;
import dispatch.StateValue;

import com.alveno.wortkessel.AppContainer;

import functions.Clock;

import java.util.ArrayList;

public final class SetDetailProvider implements Clock {
    public final int caseIndex;
    public final ArrayList list;
    public final Clock action;
    public final StateValue state;
    public final AppContainer container;
    public final StateValue progress;

    /**
     * The final int is the case selector; both MutableState holders are kept as StateValue fields.
     */
    public SetDetailProvider(ArrayList arrayList, Clock clock, MutableState mutableState, AppContainer appContainer, MutableState mutableState2, int i) {
        this.caseIndex = i;
        this.list = arrayList;
        this.action = clock;
        this.state = mutableState;
        this.container = appContainer;
        this.progress = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return SetDetailScreenKt.startSessionFromList(this.list, this.action, this.state, this.container, this.progress);
            default:
                return SetDetailScreenKt.startSessionFromWords(this.list, this.action, this.state, this.container, this.progress);
        }
    }
}
