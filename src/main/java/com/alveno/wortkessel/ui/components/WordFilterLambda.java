/*
 * Two-argument invoke that restarts either the word filter panel or an auth text field, using
 * arguments captured at construction. The filter constructor stores each filter and callback in
 * the field of the same name. The text-field constructor reuses the same sixteen slots for
 * unrelated values and fixes mode to 2. Modes 0 and 1 cast the slots back to filter types for
 * WordFilterPanelKt, and any other mode casts them to text-field types for AuthFormKitKt. All
 * three branches cast the first argument to b1.o_2 and unbox the second.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.screens.auth.AuthFormKitKt;

import h3.g0_2;

import ia.c_2;
import ia.e_2;

import java.util.List;

import k0.s0_2;

public final class WordFilterLambda implements e_2 {
    public final int mode;
    /**
     * The field names fit only the filter constructor. In a mode-2 instance, for example,
     * posFilter holds the text field's value String and levels holds the s1.n_2 text style.
     */
    public final Object posFilter;
    public final Object onVerbSubFilterChange;
    public final c_2 onPosFilterChange;
    public final r1.o_2 modifier;
    public final Object onLevelsChange;
    public final boolean enabled;
    public final Object onArticleFilterChange;
    public final Object onWordStateFilterChange;
    public final Object verbSubFilter;
    public final Object levels;
    public final Object articleFilter;
    public final Object wordStateFilter;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Slot mapping read back by the default branch: value to posFilter, label to
     * onVerbSubFilterChange, placeholder to onLevelsChange and options to onArticleFilterChange.
     * Also fieldState to onWordStateFilterChange, inputSettings to verbSubFilter, textStyle to
     * levels, supportingText to articleFilter and errorText to wordStateFilter. Changing either
     * side alone breaks the casts in invoke.
     */
    public WordFilterLambda(String value, String label, c_2 onValueChange, r1.o_2 modifier, String placeholder, boolean enabled,
                              k0.t0_2 options, s0_2 fieldState, g0_2 inputSettings, s1.n_2 textStyle,
                              String supportingText, String errorText, int changed, int changed1, int defaults) {
        this.mode = 2;
        this.posFilter = value;
        this.onVerbSubFilterChange = label;
        this.onPosFilterChange = onValueChange;
        this.modifier = modifier;
        this.onLevelsChange = placeholder;
        this.enabled = enabled;
        this.onArticleFilterChange = options;
        this.onWordStateFilterChange = fieldState;
        this.verbSubFilter = inputSettings;
        this.levels = textStyle;
        this.articleFilter = supportingText;
        this.wordStateFilter = errorText;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }
    /**
     * Takes mode last, so 0 or 1 selects a filter branch. Any other mode sends these filter values
     * into the text-field casts, which throw ClassCastException for any non-null filter.
     */
    public WordFilterLambda(boolean enabled, DictPosFilter posFilter, c_2 onPosFilterChange, VerbSubFilter verbSubFilter,
                               c_2 onVerbSubFilterChange, List levels, c_2 onLevelsChange, ArticleFilter articleFilter,
                               c_2 onArticleFilterChange, r1.o_2 modifier, WordStateFilter wordStateFilter, c_2 onWordStateFilterChange,
                               int changed, int changed1, int defaults, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.posFilter = posFilter;
        this.onPosFilterChange = onPosFilterChange;
        this.verbSubFilter = verbSubFilter;
        this.onVerbSubFilterChange = onVerbSubFilterChange;
        this.levels = levels;
        this.onLevelsChange = onLevelsChange;
        this.articleFilter = articleFilter;
        this.onArticleFilterChange = onArticleFilterChange;
        this.modifier = modifier;
        this.wordStateFilter = wordStateFilter;
        this.onWordStateFilterChange = onWordStateFilterChange;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (mode) {
            case 0: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                // The restart and recompose calls receive identical arguments, so the mode is the
                // only thing that decides which one runs.
                return WordFilterPanelKt.restartWordFilterPanel(
                        enabled, (DictPosFilter) posFilter, onPosFilterChange, (VerbSubFilter) verbSubFilter,
                        (c_2) onVerbSubFilterChange, (List) levels,
                        (c_2) onLevelsChange, (ArticleFilter) articleFilter, (c_2) onArticleFilterChange, modifier,
                        (WordStateFilter) wordStateFilter, (c_2) onWordStateFilterChange,
                        changed, changed1, defaults, composer, flags);
            }
            case 1: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return WordFilterPanelKt.recomposeWordFilterPanel(
                        enabled, (DictPosFilter) posFilter, onPosFilterChange, (VerbSubFilter) verbSubFilter,
                        (c_2) onVerbSubFilterChange, (List) levels,
                        (c_2) onLevelsChange, (ArticleFilter) articleFilter, (c_2) onArticleFilterChange, modifier,
                        (WordStateFilter) wordStateFilter, (c_2) onWordStateFilterChange,
                        changed, changed1, defaults, composer, flags);
            }
            // Every mode other than 0 and 1 lands here, and the text-field constructor depends on
            // this by fixing mode to 2.
            default: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return AuthFormKitKt.updateAuthTextField(
                        (String) posFilter, (String) onVerbSubFilterChange, onPosFilterChange, modifier,
                        (String) onLevelsChange, enabled,
                        (k0.t0_2) onArticleFilterChange, (s0_2) onWordStateFilterChange, (g0_2) verbSubFilter,
                        (s1.n_2) levels,
                        (String) articleFilter, (String) wordStateFilter, changed, changed1, defaults, composer, flags);
            }
        }
    }

}
