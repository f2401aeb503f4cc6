/*
 * Three sizes, each holding a font size and a line height as long values from a_2.v, which the two
 * getters return unchanged. In every constant the line height argument is six above the font size,
 * as in Sm with 16 and 22.
 */
package com.alveno.wortkessel.ui.components;

import ka.a_2;

public enum TranslationTextSize {
    // Font size and line height in sp
    Sm(a_2.v(16), a_2.v(22)),
    Md(a_2.v(22), a_2.v(28)),
    Lg(a_2.v(26), a_2.v(32));

    private static final ba.a_2 $ENTRIES = a_2.p(values());
    private final long fontSize;
    private final long lineHeight;

    TranslationTextSize(long fontSize, long lineHeight) {
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
    }

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }

    public final long getFontSize_XSAIIZE() {
        return fontSize;
    }

    public final long getLineHeight_XSAIIZE() {
        return lineHeight;
    }
}
