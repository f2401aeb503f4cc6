/*
 * Stores a list name, a state, a scope, dependencies, a word and a callback so that a
 * zero-argument callback can toggle a Rektion card. The two constructors differ only in the order
 * of the state and scope parameters. Scope-then-state gives kind 1 and
 * GrammarCardsKt.toggleRektionCard, while state-then-scope gives kind 0 and
 * GrammarCardActionsKt.toggleRektion. Both targets get the same six values in one order.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.core.model.ReviewListName;
import com.alveno.wortkessel.core.model.Word;

import ia.a_2;

/** Lambda bridge dispatching to GrammarCardActionsKt or GrammarCardsKt. */
public final class GrammarCardThunk implements a_2 {
   public final int kind;
   public final ReviewListName listName;
   public final q3_2 state;
   public final ua.u_2 scope;
   public final GrammarDeps deps;
   public final Word word;
   public final ia.c_2 callback;

   /**
    * Here the state is typed q1_2 and stored as q3_2. That parameter type, together with the
    * swapped order, keeps this overload separate from the kind 0 constructor.
    */
   public GrammarCardThunk(ReviewListName listName, ua.u_2 scope, q1_2 state, GrammarDeps deps, Word word, ia.c_2 callback) {
      super();
      this.kind = 1;
      this.listName = listName;
      this.scope = scope;
      this.state = state;
      this.deps = deps;
      this.word = word;
      this.callback = callback;
   }

   public GrammarCardThunk(ReviewListName listName, q3_2 state, ua.u_2 scope, GrammarDeps deps, Word word, ia.c_2 callback) {
      super();
      this.kind = 0;
      this.listName = listName;
      this.state = state;
      this.scope = scope;
      this.deps = deps;
      this.word = word;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      // The final fields are read into locals once, so every call passes the values fixed at
      // construction.
      int kind = this.kind;
      Word word = this.word;
      ia.c_2 callback = this.callback;
      ReviewListName listName = this.listName;
      q3_2 state = this.state;
      ua.u_2 scope = this.scope;
      GrammarDeps deps = this.deps;
      switch (kind) {
         case 0:
            return GrammarCardActionsKt.toggleRektion(listName, state, scope, deps, word, callback);
         default:
            return GrammarCardsKt.toggleRektionCard(listName, state, scope, deps, word, callback);
      }
   }
}
