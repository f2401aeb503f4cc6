/*
 * No-argument callback that applies one of fifteen state changes to a single captured state
 * holder, such as opening or closing a menu, report sheet, editor, options or settings panel. The
 * variant fixed at construction picks the function, and although those functions sit in four
 * screen files, all of them take the same holder.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import ia.a_2;

public final class GrammarActionLambda implements a_2 {

    public final int variant;
    public final q1_2 mutableState;

    public GrammarActionLambda(int variant, q1_2 mutableState) {
        this.variant = variant;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Apart from 0, variants come in show and hide pairs: 1 and 2, 3 and 4, 5 and 6, 7 and 8,
        // 9 and 10, 11 and 12, and 13 with the default.
        switch (variant) {
            case 0:
                return GrammarCardActionsKt.setErrorFlagTrue(mutableState);
            case 1:
                return GrammarCardActionsKt.showMenu(mutableState);
            case 2:
                return GrammarCardActionsKt.hideMenu(mutableState);
            case 3:
                return GrammarCardActionsKt.showReportSheet(mutableState);
            case 4:
                return GrammarCardActionsKt.hideReportSheet(mutableState);
            case 5:
                return GrammarReviewEditModalKt.openEditor(mutableState);
            case 6:
                return GrammarReviewEditModalKt.closeEditor(mutableState);
            case 7:
                return PartizipCardsScreenKt.showOptions(mutableState);
            case 8:
                return PartizipCardsScreenKt.hideOptions(mutableState);
            case 9:
                return PartizipCardsScreenKt.showSettings(mutableState);
            case 10:
                return PartizipCardsScreenKt.hideSettings(mutableState);
            case 11:
                return RektionCardsScreenKt.showOptions(mutableState);
            case 12:
                return RektionCardsScreenKt.hideOptions(mutableState);
            case 13:
                return RektionCardsScreenKt.showSettings(mutableState);
            // Any value above 13, or any negative one, lands here and hides the Rektion settings.
            default:
                return RektionCardsScreenKt.hideSettings(mutableState);
        }
    }
}
