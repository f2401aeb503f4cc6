/*
 * Routes a three-argument invoke to one of three screen functions, picked by the variant fixed at
 * construction. The two stored values go first, then the three call arguments, each cast to the
 * type its target expects.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.q1_2;

import c0.x0_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.ClipType;
import com.alveno.wortkessel.core.model.Word;

import s2.i2_2;

public final class CardActionDispatch implements ia.f_2 {
   public final int variant;
   public final Object context;
   public final Object payload;

   public CardActionDispatch(Object context, Object payload, int variant) {
      this.context = context;
      this.payload = payload;
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object value, Object composer, Object intValue) {
      // Variants 0 and 1 pick the first two branches. Every other value, including negatives,
      // reaches the review-card branch.
      switch (this.variant) {
         case 0:
            return FlashCardKt.renderClipAudioButton((AppContainer) this.context, (Word) this.payload, (ClipType) value, (b1.o_2) composer, (Integer) intValue);
         case 1:
            return ReportErrorSheetKt.categoryChipRow((i2_2) this.context, (q1_2) this.payload, (x0_2) value, (b1.o_2) composer, (Integer) intValue);
         default:
            return ReviewCardsScreenKt.showFlashCard((AppContainer) this.context, (ia.c_2) this.payload, (Word) value, (b1.o_2) composer, (Integer) intValue);
      }
   }
}
