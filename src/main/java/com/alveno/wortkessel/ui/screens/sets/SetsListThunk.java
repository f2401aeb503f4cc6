/*
 * No-argument action that hands the four captured states showFilterDialog, selectedTags,
 * selectedLevel and selectedModes to one of two SetsListScreenKt functions chosen by kind.
 */
package com.alveno.wortkessel.ui.screens.sets;

import app.dispatch.q1_2;

import kotlin.jvm.functions.Function0;

public final class SetsListThunk implements Function0 {
   public SetsListThunk(q1_2 showFilterDialog, q1_2 selectedTags, q1_2 selectedLevel, q1_2 selectedModes, int kind) {
      this.kind = kind;
      this.showFilterDialog = showFilterDialog;
      this.selectedTags = selectedTags;
      this.selectedLevel = selectedLevel;
      this.selectedModes = selectedModes;
   }

   @Override
   public final Object invoke() {
      // Kind 0 calls resetAllFilters and any other kind calls onResetFilters, with the four states
      // passed in the same order either way.
      switch (this.kind) {
         case 0:
            return SetsListScreenKt.resetAllFilters(this.showFilterDialog, this.selectedTags, this.selectedLevel, this.selectedModes);
         default:
            return SetsListScreenKt.onResetFilters(this.showFilterDialog, this.selectedTags, this.selectedLevel, this.selectedModes);
      }
   }

   public final int kind;
   public final q1_2 showFilterDialog;
   public final q1_2 selectedTags;
   public final q1_2 selectedLevel;
   public final q1_2 selectedModes;
}
