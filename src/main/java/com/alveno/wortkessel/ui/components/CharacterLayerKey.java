/*
 * Five layer keys, which getEntries returns in declaration order. Their lowercase names are the
 * exact strings that name and valueOf use.
 */
package com.alveno.wortkessel.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CharacterLayerKey {
  pot,
  flame,
  eyes,
  leftHand,
  rightHand;

  private static final EnumEntries<CharacterLayerKey> $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<CharacterLayerKey> getEntries() {
    return $ENTRIES;
  }
}
