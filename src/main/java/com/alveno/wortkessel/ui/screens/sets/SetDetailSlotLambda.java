/*
 * Captures the arguments of a set detail composable so it can be re-run later as a Function2 that
 * takes a Composer and an Integer. The invoke call forwards every captured value, followed by the
 * two call arguments, to one of two static functions in SetDetailScreenKt chosen by kind. All
 * fields are final, so each call repeats the same captured arguments.
 */
package com.alveno.wortkessel.ui.screens.sets;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import r1.o_2;

public final class SetDetailSlotLambda implements Function2 {
   public SetDetailSlotLambda(String setName, Function0 onEdit, Function0 onDelete, Function0 onStart, Function0 onToggle, Function1 onSelect, o_2 composer, int changed, int changed2, int kind) {
      this.kind = kind;
      this.setName = setName;
      this.onEdit = onEdit;
      this.onDelete = onDelete;
      this.onStart = onStart;
      this.onToggle = onToggle;
      this.onSelect = onSelect;
      this.composer = composer;
      this.changed = changed;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      // Kind 0 goes to recomposeSetDetailScreen; every other value, not only 1, goes to
      // recomposeScreen.
      switch (this.kind) {
         case 0:
            Composer composerArg = (Composer)composerValue;
            // The Integer is unboxed here, so a null second argument throws NullPointerException
            // before anything is delegated.
            int changedArg = (Integer)changedValue;
            return SetDetailScreenKt.recomposeSetDetailScreen(this.setName, this.onEdit, this.onDelete, this.onStart, this.onToggle, this.onSelect, this.composer, this.changed, this.changed2, composerArg, changedArg);
         default:
            Composer otherComposerArg = (Composer)composerValue;
            int otherChangedArg = (Integer)changedValue;
            return SetDetailScreenKt.recomposeScreen(this.setName, this.onEdit, this.onDelete, this.onStart, this.onToggle, this.onSelect, this.composer, this.changed, this.changed2, otherComposerArg, otherChangedArg);
      }
   }

   public final int kind;
   public final o_2 composer;
   public final String setName;
   public final Function0 onEdit;
   public final Function0 onDelete;
   public final Function0 onStart;
   public final Function0 onToggle;
   public final Function1 onSelect;
   public final int changed;
   public final int changed2;
}
