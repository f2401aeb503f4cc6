/*
 * A no-argument callable that stores eight values and, when invoked, passes them to one of three
 * click or open actions picked by branch. The typed constructor sets branch 1, the
 * translation-option handler. The generic constructor takes any branch and is the only route to
 * branch 0 (opening a word-set group) and the default (the paywall purchase handler). The eight
 * Object fields are cast back differently by each branch; for example, callback is a c_2 in
 * branches 0 and 1 and a u_2 in the default.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.core.model.WordSet;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.learn.games.ChooseTranslationKt;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;
import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;

import ia.a_2;
import ia.c_2;

import ua.u_2;

import java.util.List;

public final class GrammarDispatchLambda implements a_2 {
    public final int branch;
    public final Object callback;
    public final Object source;
    public final Object extras;
    public final Object titleText;
    public final Object subtitleText;
    public final Object word;
    public final Object leadingSlot;
    public final Object trailingSlot;

    /**
     * Values are stored as given, with no type checks; a mismatch with the chosen branch shows up
     * only as a ClassCastException when invoke runs.
     */
    public GrammarDispatchLambda(Object callback, Object source, Object extras, Object titleText, Object subtitleText, Object word, Object leadingSlot, Object trailingSlot, int branch) {
        this.branch = branch;
        this.callback = callback;
        this.source = source;
        this.extras = extras;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.word = word;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
    }

    /**
     * The parameters come in a different order from the fields, but each lands where the branch 1
     * arm reads it, which is the argument order of onTranslationOptionClick.
     */
    public GrammarDispatchLambda(String titleText, String subtitleText, Haptics source, GameAudio extras, Word word, c_2 callback, q1_2 leadingSlot, q1_2 trailingSlot) {
        this.branch = 1;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.source = source;
        this.extras = extras;
        this.word = word;
        this.callback = callback;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
    }

    @Override
    public final Object invoke() {
        return switch (this.branch) {
            // In this branch, word, leadingSlot and trailingSlot all hold Strings, so six of the
            // eight values forwarded to openWordSetGroup are plain text.
            case 0 -> GrammarGroupsScreensKt.openWordSetGroup((c_2) this.callback, (WordSet) this.source, (List) this.extras, (String) this.titleText, (String) this.subtitleText, (String) this.word, (String) this.leadingSlot, (String) this.trailingSlot);
            case 1 -> ChooseTranslationKt.onTranslationOptionClick((String) this.titleText, (String) this.subtitleText, (Haptics) this.source, (GameAudio) this.extras, (Word) this.word, (c_2) this.callback, (q1_2) this.leadingSlot, (q1_2) this.trailingSlot);
            // Every branch other than 0 and 1 ends here; six of the eight fields must hold q1_2
            // values, along with a u_2 and an AppContainer.
            default -> PaywallScreenKt.onPaywallPurchaseClick((u_2) this.callback, (q1_2) this.source, (AppContainer) this.extras, (q1_2) this.titleText, (q1_2) this.subtitleText, (q1_2) this.word, (q1_2) this.leadingSlot, (q1_2) this.trailingSlot);
        };
    }
}
