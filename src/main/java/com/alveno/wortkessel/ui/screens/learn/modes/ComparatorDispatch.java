/*
 * Adapts a WordCollatorComparator to java.util.Comparator so standard library sorts can use it.
 * Variant 0 sends both items to invokeGermanComparator, and any other value sends them to
 * invokeTranslationComparator.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import java.util.Comparator;

public final class ComparatorDispatch implements Comparator {
   public final int variant;
   /**
    * Declared as ia.e_2 but cast to WordCollatorComparator on every compare, so it must hold that
    * type.
    */
   public final ia.e_2 comparator;

   public ComparatorDispatch(int variant, ia.e_2 comparator) {
      this.variant = variant;
      this.comparator = comparator;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch (this.variant) {
         case 0:
            return DictionaryPickScreenKt.invokeGermanComparator((WordCollatorComparator) this.comparator, first, second);
         default:
            return DictionaryPickScreenKt.invokeTranslationComparator((WordCollatorComparator) this.comparator, first, second);
      }
   }
}
