/*
 * Holds the arguments of either the grammar set card or the settings section and replays that call
 * with a composer and a changed value. The first constructor sets kind 0, the second sets kind 1,
 * and invoke's default branch serves kind 1. Both kinds share the text, state and label slots and
 * the onAdd and onRemove fields, each cast back per branch.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

import ia.a_2;

import java.util.List;

// Recompose callback for the set card and a settings section; each constructor fixes the kind.
public final class GrammarSetCardInvoker implements ia.e_2 {
    public final int kind;
    public final Object text, state, label;
    /**
     * scale holds the card count for kind 0 and value for kind 1. fromIndex and toIndex hold
     * changed and defaults for both kinds.
     */
    public final int scale, fromIndex, toIndex;
    public final u9.e_2 onAdd, onRemove;
    public GrammarSetCardInvoker(
            String title, int count, a_2 primaryAction, a_2 secondaryAction,
            r1.o_2 modifier, String subtitle, int changed, int defaults) {
        this.kind = 0;
        // The title goes in text and the subtitle in label, and the primary and secondary actions
        // go in onAdd and onRemove, which case 0 casts back to a_2.
        this.text = title; this.scale = count; this.onAdd = primaryAction;
        this.onRemove = secondaryAction; this.state = modifier;
        this.label = subtitle; this.fromIndex = changed; this.toIndex = defaults;}
    public GrammarSetCardInvoker(List items, ia.c_2 first,
            ia.c_2 second, ia.c_2 third, ia.c_2 fourth,
            int value, int changed, int defaults) {
        this.kind = 1;
        // Of the four ia.c_2 callbacks, first goes in label, second in onAdd, third in onRemove
        // and fourth in state. The default branch reads them back in that order.
        this.text = items; this.label = first; this.onAdd = second;
        this.onRemove = third; this.state = fourth;
        this.scale = value; this.fromIndex = changed;
        this.toIndex = defaults;}
    @Override public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: return GrammarSetCardKt.restartGrammarSetCard((String) text, scale,
                    (a_2) onAdd, (a_2) onRemove,
                    (r1.o_2) state, (String) label,
                    fromIndex, toIndex, (b1.o_2) composer, (Integer) changed);
            default: return SettingsScreenKt.restartSettingsSection((List) text,
                    (ia.c_2) label, (ia.c_2) onAdd, (ia.c_2) onRemove,
                    (ia.c_2) state, scale, fromIndex, toIndex,
                    (b1.o_2) composer, (Integer) changed);}}
}
