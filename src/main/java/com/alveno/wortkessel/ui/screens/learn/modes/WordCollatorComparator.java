/*
 * Wraps a java.text.Collator and, on a two-argument invoke, casts both arguments to Word. It
 * returns the int from compareByGermanText for variant 0, or from compareByTranslationText
 * otherwise, boxed as an Integer for ComparatorDispatch to use.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.core.model.Word;

import java.text.Collator;

public final class WordCollatorComparator implements ia.e_2 {
   public final int variant;
   public final Collator collator;

   public WordCollatorComparator(Collator collator, int variant) {
      this.variant = variant;
      this.collator = collator;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int result;
      switch (this.variant) {
         case 0:
            result = DictionaryPickScreenKt.compareByGermanText(this.collator, (Word) first, (Word) second);
            break;
         default:
            result = DictionaryPickScreenKt.compareByTranslationText(this.collator, (Word) first, (Word) second);
            break;
      }
      return result;
   }
}
