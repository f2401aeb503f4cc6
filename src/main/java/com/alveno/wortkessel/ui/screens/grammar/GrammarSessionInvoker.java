/*
 * Bundles the arguments of one of four calls so they can be replayed with a composer and a changed
 * value. Each constructor sets a fixed kind and stores its parameters in shared slots, so a slot's
 * name says little about what it holds. Invoke casts each slot back in the branch for that kind.
 * The targets are the grammar session header, the type-word game, the dictionary pick screen and
 * the test result hero. The boolean parameter of each constructor always lands in drillCorrect,
 * and the last two ints in position and total.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;
import com.alveno.wortkessel.ui.screens.learn.games.TypeWordKt;
import com.alveno.wortkessel.ui.screens.learn.modes.DictionaryPickScreenKt;
import com.alveno.wortkessel.ui.screens.tests.TestResultHeroKt;

import ia.a_2;

// Recompose callback shared by several screens; each constructor fixes the kind.
public final class GrammarSessionInvoker implements ia.e_2 {
    public final int kind;
    public final Object drillBack;
    public final Object drillTitle;
    public final Object drillIdx, drillTotal, drillActions;
    /**
     * Holds the title for kinds 0 and 3, the Word for kind 1, and the text for kind 2.
     */
    public final Object scope;
    public final boolean drillCorrect;
    /**
     * For kind 0 these carry index and changed. For the other kinds they carry changed and
     * defaults.
     */
    public final int position, total;
    public GrammarSessionInvoker(String title,
            a_2 onLeadingClick, r1.o_2 modifier, Integer progress, Integer count,
            boolean leadingCorrect, ia.f_2 actions, int index, int changed) {
        // Kind 0 puts the leading click callback in drillTitle and the modifier in drillBack, and
        // case 0 reads them back from those slots.
        this.kind = 0; this.scope = title; this.drillTitle = onLeadingClick; this.drillBack = modifier;
        this.drillIdx = progress; this.drillTotal = count; this.drillCorrect = leadingCorrect;
        this.drillActions = actions; this.position = index; this.total = changed;}
    public GrammarSessionInvoker(AppContainer container,
            a_2 action, ia.c_2 callback, a_2 secondAction,
            ia.c_2 secondCallback, String text, boolean flag, int changed, int defaults) {
        // This constructor comes second but sets kind 2, and the next one sets kind 1.
        this.kind = 2; this.drillBack = container; this.drillTitle = action; this.drillIdx = callback;
        this.drillTotal = secondAction; this.drillActions = secondCallback; this.scope = text;
        this.drillCorrect = flag; this.position = changed; this.total = defaults;}
    public GrammarSessionInvoker(Word word,
            GameAudio audio, Haptics haptics, ia.c_2 callback, a_2 action,
            r1.o_2 modifier, boolean flag, int changed, int defaults) {
        // Audio and haptics go in drillIdx and drillTotal, the callback in drillActions, and the
        // action in drillTitle, all matching the cast order in case 1.
        this.kind = 1; this.scope = word; this.drillIdx = audio; this.drillTotal = haptics;
        this.drillActions = callback; this.drillTitle = action; this.drillBack = modifier;
        this.drillCorrect = flag; this.position = changed; this.total = defaults;}
    public GrammarSessionInvoker(boolean flag, String title,
            String subtitle, r1.o_2 modifier, String first, String second,
            String third, int changed, int defaults) {
        this.kind = 3;
        // The five strings are spread over scope, drillTitle, drillIdx, drillTotal and
        // drillActions. Case 3 passes them on in that order, with the modifier from drillBack
        // placed between the subtitle and the first string.
        this.drillCorrect = flag; this.scope = title; this.drillTitle = subtitle; this.drillBack = modifier;
        this.drillIdx = first; this.drillTotal = second; this.drillActions = third;
        this.position = changed; this.total = defaults;}
    @Override public final Object invoke(Object composer, Object changed) {
        // Kind is final and only ever set to 0 through 3, so the default branch serves exactly the
        // kind 3 instances.
        switch (kind) {
            case 0: return GrammarSessionHeaderKt.restartGrammarSessionHeader((String) scope, (a_2) drillTitle,
                    (r1.o_2) drillBack, (Integer) drillIdx, (Integer) drillTotal,
                    drillCorrect, (ia.f_2) drillActions,
                    position, total, (b1.o_2) composer, (Integer) changed);
            case 1: return TypeWordKt.restartTypeWord((Word) scope, (GameAudio) drillIdx,
                    (Haptics) drillTotal, (ia.c_2) drillActions,
                    (a_2) drillTitle, (r1.o_2) drillBack, drillCorrect, position, total,
                    (b1.o_2) composer, (Integer) changed);
            case 2: return DictionaryPickScreenKt.restartDictionaryPickScreen((AppContainer) drillBack, (a_2) drillTitle,
                    (ia.c_2) drillIdx, (a_2) drillTotal, (ia.c_2) drillActions,
                    (String) scope, drillCorrect, position, total,
                    (b1.o_2) composer, (Integer) changed);
            default: return TestResultHeroKt.restartTestResultHero(drillCorrect, (String) scope,
                    (String) drillTitle, (r1.o_2) drillBack, (String) drillIdx, (String) drillTotal,
                    (String) drillActions, position, total, (b1.o_2) composer, (Integer) changed);}}
}
