/*
 * Defers one of three section-rendering calls that share the shape label, content slot, size,
 * Composer, Integer. The kind chosen by the caller picks the target: 0 for the filter panel
 * section, 1 for the editor dialog section, and any other value for the sets list section.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.screens.dictionary.WordEditorDialogKt;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;

import app.dispatch.Composer;

import functions.TwoArgFunction;

public final class EditorDialogLambda implements TwoArgFunction {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final String label;
    public final TwoArgFunction content;
    public final int size;

    /**
     * value3 is the kind and is stored unchecked. size is forwarded as given.
     */
    public EditorDialogLambda(String p1, TwoArgFunction content, int size, int value3) {
        this.kind = value3;
        this.label = p1;
        this.content = content;
        this.size = size;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return WordFilterPanelKt.recomposeFilterSection(this.label, this.content, this.size, (Composer)p0, (Integer)p1);
            case 1:
                return WordEditorDialogKt. renderEditorSection(this.label, this.content, this.size, (Composer)p0, (Integer)p1);
            // Negative values and values of 2 or more all reach the sets list section.
            default:
                return SetsListScreenKt.filterSection(this.label, this.content, this.size, (Composer)p0, (Integer)p1);
        }
    }
}
