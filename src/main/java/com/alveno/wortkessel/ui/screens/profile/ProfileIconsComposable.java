/*
 * Three-argument composable callback for the profile screen's dialog content. invoke casts the
 * second and third arguments to a Composer and an int, then forwards them with the first argument
 * to one of four ComposableSingletons builders.
 */
package com.alveno.wortkessel.ui.screens.profile;

import app.dispatch.Composer;

import scopes.BoxScope;
import scopes.CardScope;

import functions.ThreeArgFunction;

public final class ProfileIconsComposable implements ThreeArgFunction {
    public final int caseIndex;

    public ProfileIconsComposable(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.caseIndex;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // The first argument's type depends on caseIndex: case 0 expects a CardScope and the
        // others a BoxScope. A mismatch throws ClassCastException.
        switch (i) {
            case 0:
                return ComposableSingletons$ProfileScreenKt.dialogHeaderContent((CardScope) obj, composer, intValue);
            case 1:
                return ComposableSingletons$ProfileScreenKt.actionButtonContent((BoxScope) obj, composer, intValue);
            case 2:
                return ComposableSingletons$ProfileScreenKt.deleteButtonContent((BoxScope) obj, composer, intValue);
            default:
                return ComposableSingletons$ProfileScreenKt.cancelButtonContent((BoxScope) obj, composer, intValue);
        }
    }
}
