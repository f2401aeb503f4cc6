/*
 * One-argument callback that builds the set detail word list. invoke casts its argument to a
 * ScopeInfo and passes it, after the captured holders, container and set id, to
 * SetDetailScreenKt.buildWordList.
 */
package com.alveno.wortkessel.ui.screens.sets;

import dispatch.MutableState;
import dispatch.StateValue;

import app.layout.ScopeInfo;

import com.alveno.wortkessel.AppContainer;

import functions.Function1Callback;

public final class SetDetailComposable implements Function1Callback {
    public final StateValue wordsState;
    public final StateValue progressState;
    public final MutableState dialogOpen;
    public final AppContainer container;
    public final StateValue selectedWord;
    public final long setId;
    public final MutableState loading;
    public final StateValue selectedIds;
    public final StateValue expanded;

    /**
     * Several holders arrive as MutableState but are kept as read-only StateValue fields. The
     * setId long sits sixth among the parameters, and this positional order is the order forwarded
     * to buildWordList, so a swap among same-typed holders still compiles.
     */
    public SetDetailComposable(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, AppContainer appContainer, MutableState mutableState4, long j, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.wordsState = mutableState;
        this.progressState = mutableState2;
        this.dialogOpen = mutableState3;
        this.container = appContainer;
        this.selectedWord = mutableState4;
        this.setId = j;
        this.loading = mutableState5;
        this.selectedIds = mutableState6;
        this.expanded = mutableState7;
    }

    @Override
    public final Object invoke(Object obj) {
        StateValue stateValue = this.expanded;
        return SetDetailScreenKt.buildWordList(this.wordsState, this.progressState, this.dialogOpen, this.container, this.selectedWord, this.setId, this.loading, this.selectedIds, stateValue, (ScopeInfo) obj);
    }
}
