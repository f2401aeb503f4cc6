/*
 * Lists two audio button styles, Filled and Outline, which getEntries returns in that declaration
 * order.
 */
package com.alveno.wortkessel.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioButtonVariant {
  Filled,
  Outline;

  private static final EnumEntries<AudioButtonVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<AudioButtonVariant> getEntries() {
    return $ENTRIES;
  }
}
