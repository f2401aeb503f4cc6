/*
 * A no-argument callable that stores five objects and a boolean and, when invoked, passes them to
 * one of two actions picked by branch. Branch 0 calls GrammarGroupsScreensKt.onToggleGroupReview
 * and any other value calls ModesCommonKt.handleModeAudioClick. Every value comes from the single
 * constructor, so the caller must store types that match the branch it chooses.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.ClipStatus;
import com.alveno.wortkessel.core.model.ReviewListName;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.learn.modes.ModesCommonKt;

import ia.a_2;
import ia.c_2;

import ua.u_2;

import java.util.List;

public final class GrammarGroupSourceLambda implements a_2 {
    public final int branch;
    public final Object first;
    /**
     * The boolean is forwarded unchanged as the second argument in both branches and is never read
     * here.
     */
    public final boolean flag;
    public final Object second;
    public final Object word;
    public final Object text;
    public final Object callback;

    public GrammarGroupSourceLambda(Object first, boolean flag, Object second, Object word, Object text, Object callback, int branch) {
        this.branch = branch;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.word = word;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        return switch (this.branch) {
            case 0 -> {
                u_2 scope = (u_2) this.first;
                GrammarDeps deps = (GrammarDeps) this.second;
                ReviewListName listName = (ReviewListName) this.word;
                List items = (List) this.text;
                c_2 onDone = (c_2) this.callback;
                // The arguments are taken in the order scope, flag, deps, listName, items, onDone,
                // so the boolean goes to onToggleGroupReview in second position.
                yield GrammarGroupsScreensKt.onToggleGroupReview(scope, this.flag, deps, listName, items, onDone);
            }
            default -> {
                ClipStatus status = (ClipStatus) this.first;
                AppContainer container = (AppContainer) this.second;
                Word word = (Word) this.word;
                String text = (String) this.text;
                q1_2 state = (q1_2) this.callback;
                // The default arm expects first to be a ClipStatus and callback to be a q1_2,
                // which differs from the types branch 0 stores in those same fields.
                yield ModesCommonKt.handleModeAudioClick(status, this.flag, container, word, text, state);
            }
        };
    }
}
