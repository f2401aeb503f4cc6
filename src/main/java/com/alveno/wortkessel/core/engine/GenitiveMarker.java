/*
 * Two-constant marker, S or N; getEntries returns one entries list built from values() when the
 * class loads.
 */
package com.alveno.wortkessel.core.engine;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GenitiveMarker {
    S,
    N;

    private static final EnumEntries<GenitiveMarker> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GenitiveMarker> getEntries() {
        return $ENTRIES;
    }
}
