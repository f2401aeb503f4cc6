/*
 * Wraps a SharedPreferences instance in a no-argument function whose invoke hands it to one of two
 * SecurePrefs methods.
 */
package com.alveno.wortkessel.core.storage;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

// Several lambda bodies share this class; kind selects the call.
public final class PrefsSupplier implements Function0 {
    public final int kind;
    public final SharedPreferences preferences;

    public PrefsSupplier(SharedPreferences sharedPreferences, int i) {
        this.kind = i;
        this.preferences = sharedPreferences;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects passThroughSecure. Every other value selects passThroughMirror, so
        // an unexpected kind takes the mirror path without an error.
        switch (this.kind) {
            case 0:
                return SecurePrefs.passThroughSecure(this.preferences);
            default:
                return SecurePrefs.passThroughMirror(this.preferences);
        }
    }
}
