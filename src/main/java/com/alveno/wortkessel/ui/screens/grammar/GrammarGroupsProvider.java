/*
 * A zero-argument callback that binds a handler, a word set and a label, and on invoke passes all
 * three to one group-set function in GrammarGroupsScreensKt, returning that function's result.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.core.model.WordSet;

import ia.a_2;

// Passes a word set to a group handler; kind picks the action.
public final class GrammarGroupsProvider implements a_2 {
    public final int kind;
    public final ia.e_2 handler;
    public final WordSet wordSet;
    public final String label;
    public GrammarGroupsProvider(ia.e_2 handler, WordSet wordSet,
            String label, int kind) {
        this.kind = kind; this.handler = handler; this.wordSet = wordSet;
        this.label = label;}
    @Override public final Object invoke() {
        // Kind 0 selects the set and kind 1 opens it. Any other value, negative ones included,
        // starts it.
        switch (kind) {
            case 0: return GrammarGroupsScreensKt.selectGroupSet(handler, wordSet, label);
            case 1: return GrammarGroupsScreensKt.openGroupSet(handler, wordSet, label);
            default: return GrammarGroupsScreensKt.startGroupSet(handler, wordSet, label);}}
}
