/*
 * Captures eleven values for a card action row and, when invoked with three arguments, passes them
 * together with those arguments to one of two row renderers. Kind 0 hands dependencies to
 * GrammarCardActionsKt.renderActionRow as GrammarDeps. Any other kind hands it to
 * CardActionsKt.cardActionsRow as an AppContainer. Both renderers receive the same fields in the
 * same order, so only the type stored in dependencies has to match the chosen kind.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.ReviewListName;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.learn.modes.CardActionsKt;

/** Composable lambda thunk dispatching to GrammarCardActionsKt or CardActionsKt. */
public final class GrammarCardActionsRenderer implements ia.f_2 {
   public final int kind;
   public final ua.u_2 scope;
   public final q3_2 primaryState;
   /**
    * Typed Object because it holds a GrammarDeps for kind 0 and an AppContainer for every other
    * kind. A mismatch fails with ClassCastException in invoke.
    */
   public final Object dependencies;
   public final Word word;
   public final ia.c_2 onAction;
   public final q3_2 secondaryState;
   public final boolean enabled;
   public final q3_2 flagState;
   public final ReviewListName listName;
   public final q3_2 listState;
   public final q1_2 toggleState;

   /**
    * The states are accepted as q1_2 and assigned to q3_2 fields, so q1_2 must be assignable to
    * q3_2. kind comes last and is left to the caller.
    */
   public GrammarCardActionsRenderer(
      ua.u_2 scope,
      q1_2 primaryState,
      Object dependencies,
      Word word,
      ia.c_2 onAction,
      q1_2 secondaryState,
      boolean enabled,
      q1_2 flagState,
      ReviewListName listName,
      q1_2 listState,
      q1_2 toggleState,
      int kind
   ) {
      super();
      this.kind = kind;
      this.scope = scope;
      this.primaryState = primaryState;
      this.dependencies = dependencies;
      this.word = word;
      this.onAction = onAction;
      this.secondaryState = secondaryState;
      this.enabled = enabled;
      this.flagState = flagState;
      this.listName = listName;
      this.listState = listState;
      this.toggleState = toggleState;
   }

   @Override
   public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
      Object result;
      switch (this.kind) {
         case 0:
            result = GrammarCardActionsKt.renderActionRow(
               this.scope,
               this.primaryState,
               (GrammarDeps) this.dependencies,
               this.word,
               this.onAction,
               this.secondaryState,
               this.enabled,
               this.flagState,
               this.listName,
               this.listState,
               this.toggleState,
               (c0.x0_2) scopeValue,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
            break;
         default:
            result = CardActionsKt.cardActionsRow(
               this.scope,
               this.primaryState,
               (AppContainer) this.dependencies,
               this.word,
               this.onAction,
               this.secondaryState,
               this.enabled,
               this.flagState,
               this.listName,
               this.listState,
               this.toggleState,
               (c0.x0_2) scopeValue,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
      }

      // Returns whatever the chosen renderer returned, unchanged.
      return result;
   }
}
