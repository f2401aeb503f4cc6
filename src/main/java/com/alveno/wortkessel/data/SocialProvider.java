/*
 * Two social sign-in providers, each holding a lowercase value for getValue and a capitalized
 * label for getDisplayName. displayName is declared before value, but the constructor takes value
 * first.
 */
package com.alveno.wortkessel.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SocialProvider {
    APPLE("apple", "Apple"),
    GOOGLE("google", "Google");

    private static final EnumEntries<SocialProvider> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String displayName;
    private final String value;

    SocialProvider(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<SocialProvider> getEntries() {
        return $ENTRIES;
    }
}
