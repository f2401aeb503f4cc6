/*
 * Captures the arguments for one of four deferred screen or audio actions and runs it later
 * through invoke, which takes no argument. Each constructor fixes kind and stores its values in
 * the shared first, second and third slots plus flag. invoke casts the slots back according to
 * kind and calls the matching static function, so a slot's type must agree with its cast.
 */
package com.alveno.wortkessel.data;

import callbacks.ModeContentLambda;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.grammar.GrammarDeps;
import com.alveno.wortkessel.ui.screens.grammar.PartizipCardsScreenKt;
import com.alveno.wortkessel.ui.screens.learn.modes.WordListScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingTutorialScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;

import pager.PageController;

import scope.TaskScope;

import app.dispatch.BooleanState;

// Several lambda bodies share this class; kind selects the call.
public final class DeferredScreenAction implements Function0 {
    public final int kind;
    /**
     * Holds the Word for kinds 0 and 1, the isSelectionMode BooleanState for kind 2 and the
     * TaskScope for kind 3.
     */
    public final Object first;
    /**
     * Holds the AudioManager for kind 0, the TaskScope for kind 1, the item list for kind 2 and
     * the PageController for kind 3.
     */
    public final Object second;
    /**
     * Holds the String for kind 0, the GrammarDeps for kind 1, the selectedIds BooleanState for
     * kind 2 and the ModeContentLambda for kind 3.
     */
    public final Object third;
    public final boolean flag;

    /**
     * Kind 1 stores its values in parameter order and leads to
     * PartizipCardsScreenKt.updateReviewBookmark.
     */
    public DeferredScreenAction(Word word, TaskScope coroutineScope, GrammarDeps grammarDeps, boolean z) {
        this.kind = 1;
        this.first = word;
        this.second = coroutineScope;
        this.third = grammarDeps;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AudioManager.playPluralAudioCallback((AudioManager) this.second, (Word) this.first, (String) this.third, this.flag);
            case 1:
                return PartizipCardsScreenKt.updateReviewBookmark((Word) this.first, (TaskScope) this.second, (GrammarDeps) this.third, this.flag);
            case 2:
                {
                    List items = (List) this.second;
                    BooleanState isSelectionMode = (BooleanState) this.first;
                    BooleanState selectedIds = (BooleanState) this.third;
                    return WordListScreenKt.toggleSelection(items, this.flag, isSelectionMode, selectedIds);
                }
            default:
                {
                    PageController pagerState = (PageController) this.second;
                    TaskScope coroutineScope = (TaskScope) this.first;
                    ModeContentLambda action = (ModeContentLambda) this.third;
                    return OnboardingTutorialScreenKt.advanceOrNavigate(this.flag, pagerState, coroutineScope, action);
                }
        }
    }

    /**
     * Kind 0 stores the AudioManager in second and the Word in first, the reverse of the parameter
     * order, because invoke reads them from those slots.
     */
    public DeferredScreenAction(AudioManager audioManager, Word word, String str, boolean z) {
        this.kind = 0;
        this.second = audioManager;
        this.first = word;
        this.third = str;
        this.flag = z;
    }

    /**
     * Kind 2 puts the first BooleanState in first, where invoke reads it as isSelectionMode, and
     * the second in third, read as selectedIds; swapping them would mix up the two states.
     */
    public DeferredScreenAction(List list, boolean z, BooleanState booleanState, BooleanState booleanState2) {
        this.kind = 2;
        this.second = list;
        this.flag = z;
        this.first = booleanState;
        this.third = booleanState2;
    }

    /**
     * Kind 3 puts the scope in first and the pager in second, matching the casts in invoke's
     * default branch; that branch also runs for any unknown kind.
     */
    public DeferredScreenAction(boolean z, PageController pagerState, TaskScope coroutineScope, ModeContentLambda modeContentLambda) {
        this.kind = 3;
        this.flag = z;
        this.second = pagerState;
        this.first = coroutineScope;
        this.third = modeContentLambda;
    }
}
