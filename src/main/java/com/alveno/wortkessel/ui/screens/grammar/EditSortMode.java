/*
 * Two sort orders for editing, with the entries list built once from values() and cached.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import ka.a_2;

enum EditSortMode {
    ADDED,
    LEVEL;
    private static final ba.a_2 $ENTRIES = a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
