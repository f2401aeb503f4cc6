/*
 * One-argument callback bound to a single q1_2 state. It applies an incoming value, such as a
 * filter choice, a selection list, a checked flag or a piece of text, through one of twelve
 * setters chosen by kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;

import com.alveno.wortkessel.ui.components.ArticleFilter;
import com.alveno.wortkessel.ui.components.DictPosFilter;
import com.alveno.wortkessel.ui.components.VerbSubFilter;
import com.alveno.wortkessel.ui.components.WordStateFilter;

import ia.c_2;

import java.util.List;

public final class DictionaryValueLambda implements c_2 {
    public final int kind;
    public final q1_2 state;

    public DictionaryValueLambda(int kind, q1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object changed) {
        // Kinds 0 to 4 update the dictionary filters and selection, 5 passes a checked state, 6
        // and 7 update the search text, and 8 to 11 edit word-editor fields. Kinds 6 to 11 all
        // take a String, so for text input only the kind number decides which field changes. Kind
        // 11 and any unlisted value set the German word.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onPosFilterChange(state, (DictPosFilter)changed);
            case 1:
                return DictionaryScreenKt.verbFilterChip(state, (VerbSubFilter)changed);
            case 2:
                return DictionaryScreenKt.onSelectionChange(state, (List)changed);
            case 3:
                return DictionaryScreenKt.onArticleFilterChange(state, (ArticleFilter)changed);
            case 4:
                return DictionaryScreenKt.onStateFilterChange(state, (WordStateFilter)changed);
            case 5:
                {
                    // The Boolean is unboxed, so a null argument throws NullPointerException
                    // before the handler runs.
                    boolean booleanValue = (Boolean)changed;
                    return DictionaryScreenKt.onCheckedChange(state, booleanValue);
                }
            case 6:
                return DictionaryScreenKt.onQueryChange(state, (String)changed);
            case 7:
                return DictionaryScreenKt.onSearchChange(state, (String)changed);
            case 8:
                return WordEditorDialogKt.setExampleGerman(state, (String)changed);
            case 9:
                return WordEditorDialogKt.setExampleTranslation(state, (String)changed);
            case 10:
                return WordEditorDialogKt.setTranslation(state, (String)changed);
            default:
                return WordEditorDialogKt.setGerman(state, (String)changed);
        }
    }
}
