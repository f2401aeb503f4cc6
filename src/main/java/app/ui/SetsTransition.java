/*
 * Holds one shared b0_2, built once at class load from a SetsIconProvider created with 21.
 */
package app.ui;

import app.dispatch.b0_2;

import com.alveno.wortkessel.ui.screens.sets.SetsIconProvider;

public abstract class SetsTransition {

    public static final b0_2 value;

    static {
        SetsIconProvider spec = new SetsIconProvider(21);
        value = new b0_2(spec);
    }
}
