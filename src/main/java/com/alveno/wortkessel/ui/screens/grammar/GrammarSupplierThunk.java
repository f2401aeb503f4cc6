/*
 * Turns one captured object into a zero-argument callback whose result depends on kind. Kind 0
 * casts target to a_2 for GrammarGroupsScreensKt.createGroupsSelection, and 1 casts it to ia.c_2
 * for GrammarLevelChipsKt.selectAllLevels. Any other kind casts it to a List for
 * LoopingCardPagerKt.itemCount. The caller must pair each kind with a target of the matching type.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import ia.a_2;

import java.util.List;

/** Lambda bridge dispatching to GrammarGroupsScreensKt, GrammarLevelChipsKt or LoopingCardPagerKt. */
public final class GrammarSupplierThunk implements a_2 {
   public final int kind;
   public final Object target;

   public GrammarSupplierThunk(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.kind) {
         case 0:
            result = GrammarGroupsScreensKt.createGroupsSelection((a_2) this.target);
            break;
         case 1:
            result = GrammarLevelChipsKt.selectAllLevels((ia.c_2) this.target);
            break;
         default:
            result = LoopingCardPagerKt.itemCount((List) this.target);
      }

      return result;
   }
}
