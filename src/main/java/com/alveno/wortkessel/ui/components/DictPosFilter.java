/*
 * Maps each dictionary part-of-speech filter to a translated label and the PartOfSpeech it
 * selects. getEntries exposes the nine choices in declaration order, with ALL first.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;
import com.alveno.wortkessel.core.model.PartOfSpeech;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DictPosFilter {
  /**
   * ALL holds a null part of speech, so code reading getPos must handle null.
   */
  ALL(AppStringsKt.tr(R.string.ui_auto_215816bf4210), null),
  /**
   * Each label is fetched by tr once, when the enum class initializes, and is then kept in the
   * final label field.
   */
  NOUN(AppStringsKt.tr(R.string.ui_auto_a32c91949db5), PartOfSpeech.NOUN),
  VERB(AppStringsKt.tr(R.string.ui_auto_54d1fd8c66c7), PartOfSpeech.VERB),
  ADJECTIVE(AppStringsKt.tr(R.string.ui_auto_d7df46ed756e), PartOfSpeech.ADJECTIVE),
  ADVERB(AppStringsKt.tr(R.string.ui_auto_8b280e9245eb), PartOfSpeech.ADVERB),
  PREPOSITION(AppStringsKt.tr(R.string.ui_auto_ee3fbb0888e8), PartOfSpeech.PREPOSITION),
  CONJUNCTION(AppStringsKt.tr(R.string.ui_auto_d87a500bd7df), PartOfSpeech.CONJUNCTION),
  PRONOUN(AppStringsKt.tr(R.string.ui_auto_d62521ff180b), PartOfSpeech.PRONOUN),
  PHRASE(AppStringsKt.tr(R.string.ui_auto_5fe3b7c92889), PartOfSpeech.PHRASE);

  private static final EnumEntries<DictPosFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());
  final private String label;
  final private PartOfSpeech pos;

  DictPosFilter(String label, PartOfSpeech pos) {
    this.label = label;
    this.pos = pos;
  }

  public final String getLabel() {
    return this.label;
  }

  /**
   * Returns null only for ALL.
   */
  public final PartOfSpeech getPos() {
    return this.pos;
  }

  public static EnumEntries<DictPosFilter> getEntries() {
    return $ENTRIES;
  }
}
