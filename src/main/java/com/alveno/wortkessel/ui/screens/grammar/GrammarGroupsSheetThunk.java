/*
 * Holds one target object and a kind, and forwards the three invoke arguments along with it. Kind
 * 0 treats target as an a_2 and scopeValue as a c0.i2_2 for
 * GrammarGroupsScreensKt.renderGroupsItem. Any other kind treats them as a q1_2 and a c0.x0_2 for
 * ReportErrorSheetKt.renderErrorSheetSlot.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import c0.i2_2;

import ia.a_2;

/** Lambda bridge dispatching to GrammarGroupsScreensKt or ReportErrorSheetKt. */
public final class GrammarGroupsSheetThunk implements ia.f_2 {
   public final Object target;
   public final int kind;

   /**
    * Nothing here checks target against kind, so a mismatch shows up as a ClassCastException in
    * invoke.
    */
   public GrammarGroupsSheetThunk(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
      Object result;
      switch (this.kind) {
         case 0:
            result = GrammarGroupsScreensKt.renderGroupsItem((a_2) this.target, (i2_2) scopeValue, (b1.o_2) composerValue, (Integer) changedValue);
            break;
         default:
            result = ReportErrorSheetKt.renderErrorSheetSlot((q1_2) this.target, (c0.x0_2) scopeValue, (b1.o_2) composerValue, (Integer) changedValue);
      }

      return result;
   }
}
