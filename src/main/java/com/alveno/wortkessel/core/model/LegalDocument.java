/*
 * Legal pages, each with a path segment from getPath. ACCOUNT_DELETION uses a hyphen,
 * account-deletion, unlike the underscored string values of the other enums here.
 */
package com.alveno.wortkessel.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LegalDocument {
    PRIVACY("privacy"),
    TERMS("terms"),
    ACCOUNT_DELETION("account-deletion");

    private static final EnumEntries<LegalDocument> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String path;

    LegalDocument(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    public static EnumEntries<LegalDocument> getEntries() {
        return $ENTRIES;
    }
}
