/*
 * Defers one of several operations that need an Android Context until invoke is called, so a
 * caller can hold it as a no-argument function.
 */
package com.alveno.wortkessel.core.storage;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import support.ContextFactory;

// Several lambda bodies share this class; kind selects the call.
public final class ContextSupplier implements Function0 {
    public final int kind;
    public final Context context;

    public ContextSupplier(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 call SecurePrefs to open secure prefs, open mirror prefs, create encrypted
        // prefs and delete secure prefs. Any other kind, such as 4, falls through to
        // ContextFactory.create.
        switch (this.kind) {
            case 0:
                return SecurePrefs.openSecurePrefs(this.context);
            case 1:
                return SecurePrefs.openMirrorPrefs(this.context);
            case 2:
                return SecurePrefs.createEncryptedPrefs(this.context);
            case 3:
                return SecurePrefs.deleteSecurePrefs(this.context);
            default:
                return ContextFactory.create(this.context);
        }
    }
}
