/*
 * Binds one q1_2 state holder and, on a one-argument invoke, passes it with the cast argument to a
 * setter on the dictionary picker, report sheet or word list screen, chosen by variant.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.q1_2;

import com.alveno.wortkessel.ui.components.ArticleFilter;
import com.alveno.wortkessel.ui.components.DictPosFilter;
import com.alveno.wortkessel.ui.components.VerbSubFilter;

import java.util.List;

public final class PickerDispatch implements ia.c_2 {
   public final int variant;
   public final q1_2 state;

   public PickerDispatch(int variant, q1_2 state) {
      this.variant = variant;
      this.state = state;
   }

   @Override
   public final Object invoke(Object value) {
      // Variants 1 and 5 and the default all take a String, so only the variant number decides
      // which screen's text is set. Variant 4 expects a List.
      switch (this.variant) {
         case 0:
            return DictionaryPickScreenKt.setArticleFilter(this.state, (ArticleFilter) value);
         case 1:
            return DictionaryPickScreenKt.setSearchText(this.state, (String) value);
         case 2:
            return DictionaryPickScreenKt.setPosFilter(this.state, (DictPosFilter) value);
         case 3:
            return DictionaryPickScreenKt.setVerbSubFilter(this.state, (VerbSubFilter) value);
         case 4:
            return DictionaryPickScreenKt.setLevelFilter(this.state, (List) value);
         case 5:
            return ReportErrorSheetKt.onDescriptionChanged(this.state, (String) value);
         default:
            return WordListScreenKt.onSearchChanged(this.state, (String) value);
      }
   }
}
