/*
 * Enum of five check states; its entry list is built once, in the static initializer, from
 * values().
 */
package com.alveno.wortkessel.ui.screens.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum DictionaryUpdateCheckState {		// progress of the dictionary update check
	IDLE,
	CHECKING,
	CURRENT,
	UPDATED,
	FAILED;

	public static EnumEntries getEntries() {
      return ENTRIES;
   }

   private static final EnumEntries ENTRIES;

   static {
      ENTRIES = EnumEntriesKt.enumEntries(values());
   }
}
