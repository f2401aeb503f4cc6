/*
 * Pairs two q1_2 states and on invoke passes both to one of nine toggle or selection handlers
 * spread across the dictionary, grammar, profile and sets screens, chosen by kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;

import com.alveno.wortkessel.ui.screens.grammar.GrammarReviewEditModalKt;
import com.alveno.wortkessel.ui.screens.profile.ProfileScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;

import ia.a_2;

public final class DictionaryStateLambda implements a_2 {
    public final int kind;
    public final q1_2 firstState;
    public final q1_2 secondState;

    public DictionaryStateLambda(q1_2 firstState, q1_2 secondState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 belong to the dictionary screen, 4 to the grammar review modal, 5 and 6 to
        // the profile screen and 7 to the sets list. Kind 8 and any unlisted value toggle the sets
        // filter panel through the default.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onSortDirectionToggle(firstState, secondState);
            case 1:
                return DictionaryScreenKt.onSortSelect(firstState, secondState);
            case 2:
                return DictionaryScreenKt.onToggleSelect(firstState, secondState);
            case 3:
                return DictionaryScreenKt.onLongPressSelect(firstState, secondState);
            case 4:
                return GrammarReviewEditModalKt.toggleEditModal(firstState, secondState);
            case 5:
                return ProfileScreenKt.showLogoutConfirm(firstState, secondState);
            case 6:
                return ProfileScreenKt.toggleProfileDialog(firstState, secondState);
            case 7:
                return SetsListScreenKt.toggleSortDropdown(firstState, secondState);
            default:
                return SetsListScreenKt.toggleFilterPanel(firstState, secondState);
        }
    }
}
