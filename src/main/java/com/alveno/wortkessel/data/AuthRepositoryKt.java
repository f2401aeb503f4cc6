/*
 * Holds the email-not-verified error code and a check of whether a sign-up response carries a
 * session token.
 */
package com.alveno.wortkessel.data;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;

public final class AuthRepositoryKt {
    public static final String EMAIL_NOT_VERIFIED_CODE = "EMAIL_NOT_VERIFIED";

    public static final boolean signUpResponseHasSession(JsonElement syncPayload) {
        JsonObject obj = syncPayload instanceof JsonObject ? (JsonObject) syncPayload : null;
        JsonElement element = obj != null ? (JsonElement) obj.get("token") : null;
        // A missing token key and an explicit JSON null both count as no token, and a payload that
        // is not an object, such as an array, also yields false. Any other element, a number
        // included, yields true.
        if (element == null || (element instanceof JsonNull)) {
            element = null;
        }
        return element != null;
    }
}
