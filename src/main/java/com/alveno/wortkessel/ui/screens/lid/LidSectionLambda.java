/*
 * Captures what one section of the Lid screen or one card of the sets list needs, and renders it
 * on invoke. Kind 0 calls LidScreenKt.runLidRunner, kind 1 showLidRunner, and any other kind
 * SetsListScreenKt.setCard. Both constructors fill the same fields, so subject, progress and
 * onOpen hold different types per kind and each branch casts them back. Every branch casts the
 * first argument to o_2, unboxes the second as the changed flags and passes the stored count just
 * before them.
 */
package com.alveno.wortkessel.ui.screens.lid;

import android.content.Context;

import app.dispatch.o_2;

import com.alveno.wortkessel.core.model.LidProgress;
import com.alveno.wortkessel.core.model.WordSet;
import com.alveno.wortkessel.ui.screens.sets.SetProgressEntry;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;

import ia.e_2;

public final class LidSectionLambda implements e_2 {
    public final int kind;
    public final Object subject;
    public final boolean enabled;
    public final Object progress;
    /**
     * Typed u9.e_2 but holds an e_2 for kinds 0 and 1 and an ia.a_2 for kind 2.
     */
    public final u9.e_2 onOpen;
    public final ia.a_2 onBack;
    public final int count;

    /**
     * The caller picks kind 0 or 1. Both branches read the same fields with the same types and
     * differ only in which LidScreenKt function receives them.
     */
    public LidSectionLambda(Context context, boolean enabled, LidProgress progress, e_2 onOpen, ia.a_2 onBack, int count, int kind) {
        this.kind = kind;
        this.subject = context;
        this.enabled = enabled;
        this.progress = progress;
        this.onOpen = onOpen;
        this.onBack = onBack;
        this.count = count;
    }

    /**
     * Kind is fixed at 2. subject holds a WordSet and progress a SetProgressEntry, which the
     * default branch casts back.
     */
    public LidSectionLambda(WordSet wordSet, SetProgressEntry progressEntry, boolean enabled, ia.a_2 onBack, ia.a_2 onOpen, int count) {
        this.kind = 2;
        this.subject = wordSet;
        this.progress = progressEntry;
        this.enabled = enabled;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.count = count;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.subject;
                LidProgress lidProgress = (LidProgress) this.progress;
                e_2 onOpen = (e_2) this.onOpen;
                o_2 composer = (o_2) object;
                int changed = (Integer) object2;
                return LidScreenKt.runLidRunner(context, this.enabled, lidProgress, onOpen, this.onBack, this.count, composer, changed);
            }
            case 1: {
                Context context = (Context) this.subject;
                LidProgress lidProgress = (LidProgress) this.progress;
                e_2 onOpen = (e_2) this.onOpen;
                o_2 composer = (o_2) object;
                int changed = (Integer) object2;
                return LidScreenKt.showLidRunner(context, this.enabled, lidProgress, onOpen, this.onBack, this.count, composer, changed);
            }
            default: {
                WordSet wordSet = (WordSet) this.subject;
                SetProgressEntry progressEntry = (SetProgressEntry) this.progress;
                ia.a_2 onOpen = (ia.a_2) this.onOpen;
                o_2 composer = (o_2) object;
                int changed = (Integer) object2;
                // onBack is passed before onOpen, in the same order as the constructor parameters,
                // so the two actions of the same type must not be swapped at construction.
                return SetsListScreenKt.setCard(wordSet, progressEntry, this.enabled, this.onBack, onOpen, this.count, composer, changed);
            }
        }
    }
}
