/*
 * Holds a word list, a LoopingPagerController, a state object and a callback, and forwards them
 * with the three invoke arguments to one of two screen renderers chosen by kind. Kind 0 goes to
 * PrateritumCardsScreenKt.renderCardsContent. Any other value goes to
 * StarkeCardsScreenKt.renderCardPager, with the arguments in the same order.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.o1_2;

import java.util.List;

/** Lambda bridge dispatching to PrateritumCardsScreenKt or StarkeCardsScreenKt. */
public final class CardPagerThunk implements ia.f_2 {
   /**
    * Chooses the target in invoke: 0 selects the Prateritum renderer and every other int selects
    * the Starke one.
    */
   public final int kind;
   public final List words;
   public final ia.c_2 callback;
   public final LoopingPagerController controller;
   public final o1_2 state;

   public CardPagerThunk(List words, LoopingPagerController controller, o1_2 state, ia.c_2 callback, int kind) {
      super();
      this.kind = kind;
      this.words = words;
      this.controller = controller;
      this.state = state;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
      // The invoke arguments are cast before the call, so values of other types fail with
      // ClassCastException here.
      switch (this.kind) {
         case 0:
            return PrateritumCardsScreenKt.renderCardsContent(this.words, this.controller, this.state, this.callback, (c0.z_2) scopeValue, (b1.o_2) composerValue, (Integer) changedValue);
         default:
            return StarkeCardsScreenKt.renderCardPager(this.words, this.controller, this.state, this.callback, (c0.z_2) scopeValue, (b1.o_2) composerValue, (Integer) changedValue);
      }
   }
}
