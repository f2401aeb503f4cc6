/*
 * A no-argument callable that stores five values and, when invoked, passes them to one of six
 * screen actions picked by branch. The RektionCase constructor sets branch 1, the SessionStore
 * constructor sets branch 4, and the generic constructor takes any branch, which makes it the only
 * route to 0, 2, 3 and the default. The five fields are reused by every branch under fixed names,
 * so rektionCase may hold an Integer, a List, a SessionStore or a u_2, and the other fields shift
 * the same way. Each branch casts them back in the order its target expects.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.ClipType;
import com.alveno.wortkessel.core.model.GameType;
import com.alveno.wortkessel.core.model.RektionCase;
import com.alveno.wortkessel.core.model.ReviewListName;
import com.alveno.wortkessel.core.model.TestWordRef;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.data.SessionStore;
import com.alveno.wortkessel.ui.screens.learn.modes.DictionaryPickScreenKt;
import com.alveno.wortkessel.ui.screens.learn.modes.ModesCommonKt;
import com.alveno.wortkessel.ui.screens.learn.session.SessionFlowScreenKt;
import com.alveno.wortkessel.ui.screens.tests.TestCompleteScreenKt;

import ia.a_2;

import ua.u_2;

import java.util.List;

public final class GrammarCardDispatchLambda implements a_2 {
    public final int branch;
    public final Object rektionCase;
    public final Object appState;
    public final Object navigator;
    public final Object deps;
    public final Object word;

    /**
     * The field assignments follow the argument order of onRektionCaseToggled, which the branch 1
     * arm reads back in the same order.
     */
    public GrammarCardDispatchLambda(RektionCase rektionCase, u_2 appState, q1_2 navigator, GrammarDeps deps, Word word) {
        this.branch = 1;
        this.rektionCase = rektionCase;
        this.appState = appState;
        this.navigator = navigator;
        this.deps = deps;
        this.word = word;
    }

    /**
     * The parameter names here do not line up with the fields they fill; for example, the u_2 goes
     * into deps and the GameType into navigator, and these are the fields the branch 4 arm casts
     * back.
     */
    public GrammarCardDispatchLambda(SessionStore rektionCase, u_2 deps, AppContainer appState, Word word, GameType navigator) {
        this.branch = 4;
        this.rektionCase = rektionCase;
        this.deps = deps;
        this.appState = appState;
        this.word = word;
        this.navigator = navigator;
    }

    public GrammarCardDispatchLambda(Object rektionCase, Object deps, Object word, Object appState, Object navigator, int branch) {
        this.branch = branch;
        this.rektionCase = rektionCase;
        this.deps = deps;
        this.word = word;
        this.appState = appState;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        return switch (this.branch) {
            // Branches 0 and 3 read the same field layout (Integer, deps, Word, String, ClipType)
            // and differ only in whether deps is cast to GrammarDeps or to AppContainer.
            case 0 -> GrammarCardShellKt.playClipAudio((Integer) this.rektionCase, (GrammarDeps) this.deps, (Word) this.word, (String) this.appState, (ClipType) this.navigator);
            case 1 -> RektionCardsScreenKt.onRektionCaseToggled((RektionCase) this.rektionCase, (u_2) this.appState, (q1_2) this.navigator, (GrammarDeps) this.deps, (Word) this.word);
            case 2 -> DictionaryPickScreenKt.resetFilters((List) this.rektionCase, (q1_2) this.deps, (q1_2) this.word, (q1_2) this.appState, (q1_2) this.navigator);
            case 3 -> ModesCommonKt.playFormClipAudio((Integer) this.rektionCase, (AppContainer) this.deps, (Word) this.word, (String) this.appState, (ClipType) this.navigator);
            case 4 -> SessionFlowScreenKt.onSkipWord((SessionStore) this.rektionCase, (u_2) this.deps, (AppContainer) this.appState, (Word) this.word, (GameType) this.navigator);
            // Reached for branch 5 and for any other value not listed; it expects a u_2 in
            // rektionCase, so the casts fail if the object was built for another branch.
            default -> TestCompleteScreenKt.handleReviewToggle((u_2) this.rektionCase, (ReviewListName) this.deps, (AppContainer) this.word, (TestWordRef) this.appState, (q1_2) this.navigator);
        };
    }
}
