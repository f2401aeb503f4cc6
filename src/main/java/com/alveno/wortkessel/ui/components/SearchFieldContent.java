/*
 * Stores a text, text style, colors and label, and on a three-argument invoke decorates a text
 * field through one of four functions: search bar, generic input, auth form or create-set screen.
 * The constructors take the same four types in different orders, and that order alone fixes the
 * variant. invoke then always passes text, textStyle, colors and label in one order, followed by
 * the inner e_2 and the composer and changed arguments.
 */
package com.alveno.wortkessel.ui.components;

import ia.e_2;

import com.alveno.wortkessel.ui.screens.auth.AuthFormKitKt;
import com.alveno.wortkessel.ui.screens.sets.CreateSetScreenKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

public final class SearchFieldContent implements ia.f_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    public final String text;
    public final c3.o0_2 textStyle;
    public final WortkesselColors colors;
    public final String label;

    public SearchFieldContent(String text, c3.o0_2 textStyle, WortkesselColors colors, String label) {
        variant = 0;
        this.text = text;
        this.textStyle = textStyle;
        this.colors = colors;
        this.label = label;
    }

    /**
     * Example: new SearchFieldContent(t, "Label", style, colors) resolves to this constructor by
     * its String, String, style, colors order and sets variant 1. It later calls
     * WkInputKt.inputDecoration with the label moved to fourth position.
     */
    public SearchFieldContent(String text, String label, c3.o0_2 textStyle, WortkesselColors colors) {
        variant = 1;
        this.text = text;
        this.label = label;
        this.textStyle = textStyle;
        this.colors = colors;
    }

    public SearchFieldContent(String text, String label, WortkesselColors colors, c3.o0_2 textStyle) {
        variant = 2;
        this.text = text;
        this.label = label;
        this.colors = colors;
        this.textStyle = textStyle;
    }

    public SearchFieldContent(String text, WortkesselColors colors, String label, c3.o0_2 textStyle) {
        variant = 3;
        this.text = text;
        this.colors = colors;
        this.label = label;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object one, Object two, Object three) {
        switch (variant) {
            case 0:
                return SearchBarKt.searchFieldContent(text, textStyle, colors, label, (e_2) one, (b1.o_2) two, (Integer) three);
            case 1:
                return WkInputKt.inputDecoration(text, textStyle, colors, label, (e_2) one, (b1.o_2) two, (Integer) three);
            case 2:
                return AuthFormKitKt.drawAuthTextFieldInner(text, textStyle, colors, label, (e_2) one, (b1.o_2) two, (Integer) three);
            default:
                return CreateSetScreenKt.decorateFieldInput(text, textStyle, colors, label, (e_2) one, (b1.o_2) two, (Integer) three);
        }
    }
}
