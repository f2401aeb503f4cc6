/*
 * Wraps an AppContainer and an ia.a_2 into a no-argument invoke that forwards both to
 * closeFlashcards for variant 0, or to handleCloseRequest for any other variant.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.AppContainer;

public final class FlashcardsThunkDispatch implements ia.a_2 {
   public final int variant;
   public final AppContainer container;
   public final ia.a_2 callback;

   public FlashcardsThunkDispatch(AppContainer container, ia.a_2 callback, int variant) {
      this.variant = variant;
      this.container = container;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      // Nothing is cached, so each invoke calls its target again.
      switch (this.variant) {
         case 0:
            return FlashcardsScreenKt.closeFlashcards(this.container, this.callback);
         default:
            return FlashcardsScreenKt.handleCloseRequest(this.container, this.callback);
      }
   }
}
