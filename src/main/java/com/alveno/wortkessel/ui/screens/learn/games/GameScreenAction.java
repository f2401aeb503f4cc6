/*
 * Defers a call on a stored ia.c_2 callback and int index. Kind 0 goes to
 * LetterPuzzleKt.pickLetterAt, 1 to LetterPuzzleKt.LetterPuzzleContent, 2 to
 * LidScreenKt.computeCumulativeSum, and any other kind to QuestionSharedKt.wordIdFileResId. Each
 * receives callback, then index, and invoke returns its result.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionSharedKt;

import ia.c_2;

public final class GameScreenAction implements ia.a_2 {
    // Selects which callback body runs in invoke()
    public final int kind;
    public final c_2 callback;
    public final int index;

    public GameScreenAction(c_2 callback, int index, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LetterPuzzleKt.pickLetterAt(this.callback, this.index);
            case 1:
                return LetterPuzzleKt.LetterPuzzleContent(this.callback, this.index);
            case 2:
                return LidScreenKt.computeCumulativeSum(this.callback, this.index);
            default:
                return QuestionSharedKt.wordIdFileResId(this.callback, this.index);
        }
    }
}
