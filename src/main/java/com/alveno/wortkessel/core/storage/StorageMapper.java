/*
 * One-argument function for storage code: invoke casts its input to the type the chosen kind
 * expects and forwards it, so an argument of the wrong type throws ClassCastException.
 */
package com.alveno.wortkessel.core.storage;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

// Several lambda bodies share this class; kind selects the call.
public final class StorageMapper implements Function1 {
    public final int kind;

    public StorageMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 configures storage JSON and kind 4 or above configures secure cookie JSON, both
        // on a JsonBuilder. Kinds 1 and 2 turn a Map.Entry into a cookie pair, and kind 3 unwraps
        // a Throwable's cause.
        switch (this.kind) {
            case 0:
                return PrefsKt.configureStorageJson((JsonBuilder) obj);
            case 1:
                return SecurePrefs.toCookiePair((Map.Entry) obj);
            case 2:
                return SecurePrefs.toCookiePairForHeader((Map.Entry) obj);
            case 3:
                return ((SecurePrefs.Companion) null).unwrapCause((Throwable) obj);
            default:
                return SecurePrefsKt.configureSecureCookieJson((JsonBuilder) obj);
        }
    }
}
