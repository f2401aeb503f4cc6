/*
 * Two sort modes, ADDED then LEVEL; getEntries returns one object built once from values().
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

enum EditSortMode {
    ADDED,
    LEVEL;
    
    private static final /* synthetic */ ba.a_2 $ENTRIES;

    static {
        $ENTRIES = ka.a_2.p(values());
    }

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
