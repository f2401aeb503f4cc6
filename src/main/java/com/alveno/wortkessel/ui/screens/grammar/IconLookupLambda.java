/*
 * A no-argument callable whose stored branch picks one of thirty factory calls, each returning an
 * icon or a freshly created state holder for a screen. All inputs come from the branch itself, so
 * one instance always calls the same factory each time it is invoked.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.ui.screens.learn.games.GameIcons;
import com.alveno.wortkessel.ui.screens.learn.modes.AudioRepeatScreenKt;
import com.alveno.wortkessel.ui.screens.learn.modes.DictionaryPickScreenKt;
import com.alveno.wortkessel.ui.screens.learn.modes.FlashcardsScreenKt;
import com.alveno.wortkessel.ui.screens.learn.modes.ModeIcons;

import ia.a_2;

public final class IconLookupLambda implements a_2 {
    /**
     * Values 0 through 28 each name one factory; 29, or any other value including negatives,
     * returns ModeIcons.settingsIcon().
     */
    public final int branch;

    public IconLookupLambda(int branch) {
        this.branch = branch;
    }

    @Override
    public final Object invoke() {
        return switch (this.branch) {
            // Branches 0 and 6 through 15 call state-creating functions, while 1 through 5 and 16
            // and above call icon functions; the result is returned as an Object either way.
            case 0 -> ReportErrorSheetKt.createReportTextState();
            case 1 -> GameIcons.checkCircleIcon();
            case 2 -> GameIcons.xCircleIcon();
            case 3 -> GameIcons.micIcon();
            case 4 -> GameIcons.micOffIcon();
            case 5 -> GameIcons.closeIcon();
            case 6 -> AudioRepeatScreenKt.createBooleanState();
            case 7 -> DictionaryPickScreenKt.createSearchTextState();
            case 8 -> DictionaryPickScreenKt.createFirstPanelOpenState();
            case 9 -> DictionaryPickScreenKt.createSecondPanelOpenState();
            case 10 -> DictionaryPickScreenKt.createPosFilterState();
            case 11 -> DictionaryPickScreenKt.createVerbSubFilterState();
            case 12 -> DictionaryPickScreenKt.createArticleFilterState();
            case 13 -> DictionaryPickScreenKt.createSortKeyState();
            case 14 -> DictionaryPickScreenKt.createSelectedIdsState();
            case 15 -> FlashcardsScreenKt.createIndexState();
            case 16 -> ModeIcons.flashcardsIcon();
            case 17 -> ModeIcons.audioRepeatIcon();
            case 18 -> ModeIcons.dictionaryPickIcon();
            case 19 -> ModeIcons.letterPuzzleIcon();
            case 20 -> ModeIcons.chooseTranslationIcon();
            case 21 -> ModeIcons.clozeIcon();
            case 22 -> ModeIcons.grammarIcon();
            case 23 -> ModeIcons.rektionIcon();
            case 24 -> ModeIcons.partizipIcon();
            case 25 -> ModeIcons.sessionIcon();
            case 26 -> ModeIcons.testIcon();
            case 27 -> ModeIcons.reviewIcon();
            case 28 -> ModeIcons.setsIcon();
            default -> ModeIcons.settingsIcon();
        };
    }
}
