/*
 * Two variants, Card and Inline, which getEntries returns in declaration order from a list built
 * once when the class loads.
 */
package com.alveno.wortkessel.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExampleSentenceVariant {
  Card,
  Inline;

  private static final EnumEntries<ExampleSentenceVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<ExampleSentenceVariant> getEntries() {
    return $ENTRIES;
  }
}
