/*
 * Defers either a studio option render (kind 0) or an auth submit button render (kind 1). Each of
 * the two constructors fixes its kind. extra holds an Icon in kind 0 and a String in kind 1, and
 * invoke casts it to match.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.screens.auth.AuthFormKitKt;

import app.dispatch.Composer;

import functions.Clock;
import functions.TwoArgFunction;
import icon.Icon;
import ui.Modifier;

public final class FormContentLambda implements TwoArgFunction {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final String label;
    public final Clock content;
    public final Modifier modifier;
    /**
     * Holds an Icon for kind 0 and a String style for kind 1.
     */
    public final Object extra;
    public final boolean enabled;
    /**
     * For kind 1 this holds the isLoading argument, not a selection state.
     */
    public final boolean selected;
    public final int horizontal;
    public final int vertical;

    /**
     * b becomes enabled and b1 becomes selected. kind is fixed at 0.
     */
    public FormContentLambda(String p1, Clock content, Modifier modifier, Icon icon, boolean b, boolean b1, int value, int value1) {
        this.kind = 0;
        this.label = p1;
        this.content = content;
        this.modifier = modifier;
        this.extra = icon;
        this.enabled = b;
        this.selected = b1;
        this.horizontal = value;
        this.vertical = value1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return StudioKt.renderStudioOption(this.label, this.content, this.modifier, (Icon)this.extra, this.enabled, this.selected, this.horizontal, this.vertical, (Composer)p0, (Integer)p1);
            default:
                // Unlike kind 0, this call passes the two booleans before the Clock and the
                // Modifier.
                return AuthFormKitKt.updateAuthSubmitButton(this.label, this.enabled, this.selected, this.content, this.modifier, (String)this.extra, this.horizontal, this.vertical, (Composer)p0, (Integer)p1);
        }
    }

    /**
     * style is stored in extra, and invoke casts it back to String for the auth button.
     */
    public FormContentLambda(String label, boolean enabled, boolean isLoading, Clock content, Modifier modifier, String style, int value, int value1) {
        this.kind = 1;
        this.label = label;
        this.enabled = enabled;
        this.selected = isLoading;
        this.content = content;
        this.modifier = modifier;
        this.extra = style;
        this.horizontal = value;
        this.vertical = value1;
    }
}
