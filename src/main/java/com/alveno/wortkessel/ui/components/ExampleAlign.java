/*
 * Two alignment values, Center and Left, which getEntries returns in declaration order.
 */
package com.alveno.wortkessel.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExampleAlign {
  Center,
  Left;

  private static final EnumEntries<ExampleAlign> $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ExampleAlign> getEntries() {
    return $ENTRIES;
  }
}
