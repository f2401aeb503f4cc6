/*
 * Pairs each article filter choice with a display label and the Article it selects. ALL holds a
 * null article and a translated label, while the other three use fixed lowercase article text.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;
import com.alveno.wortkessel.core.model.Article;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ArticleFilter {
  /**
   * tr runs once, during enum initialization, and its result is kept in the final label field, so
   * getLabel always returns that stored text.
   */
  ALL(AppStringsKt.tr(R.string.ui_auto_215816bf4210), null),
  DER("der", Article.DER),
  DIE("die", Article.DIE),
  DAS("das", Article.DAS);

  private static final EnumEntries<ArticleFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());
  final private String label;
  final private Article article;

  ArticleFilter(String label, Article article) {
    this.label = label;
    this.article = article;
  }

  public final String getLabel() {
    return this.label;
  }

  /**
   * Returns null only for ALL, so callers must handle null.
   */
  public final Article getArticle() {
    return this.article;
  }

  public static EnumEntries<ArticleFilter> getEntries() {
    return $ENTRIES;
  }
}
