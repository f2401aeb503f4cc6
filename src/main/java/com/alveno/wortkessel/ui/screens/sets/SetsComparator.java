/*
 * Orders WordSet items by passing each comparison to SetsListScreenKt.compareSets with a fixed
 * sort key, collator, progress summary and labels, so a whole sort uses one configuration.
 */
package com.alveno.wortkessel.ui.screens.sets;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.model.WordSet;

import java.text.Collator;
import java.util.Comparator;

public final class SetsComparator implements Comparator {
   public SetsComparator(SetsSortKey sortKey, Collator collator, SetsProgressSummary progressSummary, q1_2 labels) {
      this.sortKey = sortKey;
      this.collator = collator;
      this.progressSummary = progressSummary;
      this.labels = labels;
   }

   @Override
   public final int compare(Object left, Object right) {
      // The raw Comparator accepts any Object; anything other than a WordSet fails here with
      // ClassCastException.
      WordSet leftSet = (WordSet)left;
      WordSet rightSet = (WordSet)right;
      return SetsListScreenKt.compareSets(this.sortKey, this.collator, this.progressSummary, this.labels, leftSet, rightSet);
   }

   public final SetsSortKey sortKey;
   public final Collator collator;
   public final SetsProgressSummary progressSummary;
   public final q1_2 labels;
}
