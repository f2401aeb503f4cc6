/*
 * Binds one MutableState to a no-argument action from the learn-mode screens, such as toggling a
 * flag, opening or dismissing sheets and dialogs, or entering and leaving review selection mode.
 * The id given to the constructor decides which of fifteen static functions invoke() calls, and
 * each of them receives the same stored state.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.MutableState;

import functions.Clock;

public final class CardActionProvider implements Clock {
    // Picks the branch of invoke() to run.
    public final int id;
    public final MutableState state;

    @Override // functions.Clock
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return AudioRepeatScreenKt.toggleFlag(this.state);
            case 1:
                return CardActionsKt.openReportSheet(this.state);
            case 2:
                return CardActionsKt.dismissErrorSheet(this.state);
            case 3:
                return CardActionsKt.openErrorSheet(this.state);
            case 4:
                return CardActionsKt.dismissAlertDialog(this.state);
            case 5:
                return CardActionsKt.confirmAlertDialog(this.state);
            case 6:
                return FlashCardKt.toggleHiddenState(this.state);
            case 7:
                return ModesCommonKt.dismissClipDialog(this.state);
            case 8:
                return ReviewCardsScreenKt.setEditFlagTrue(this.state);
            case 9:
                return ReviewCardsScreenKt.setDialogFlagTrue(this.state);
            case 10:
                return ReviewCardsScreenKt.clearEditFlag(this.state);
            case 11:
                return ReviewCardsScreenKt.clearDialogFlag(this.state);
            case 12:
                return ReviewCardsScreenKt.setSelectionFlagTrue(this.state);
            case 13:
                return ReviewEditModalKt.exitSelectionMode(this.state);
            // Any id from 14 upward, or any negative id, lands here and enables selection mode, so
            // an out-of-range id does not fail but silently runs this action.
            default:
                return ReviewEditModalKt.enableSelectionMode(this.state);
        }
    }

    public CardActionProvider(int i, MutableState mutableState) {
        this.id = i;
        this.state = mutableState;
    }
}
