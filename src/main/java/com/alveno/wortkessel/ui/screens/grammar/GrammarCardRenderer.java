/*
 * Stores the arguments of a pill or button call so that a two-argument callback can replay them
 * later. Both constructors take the same nine values in different orders. The one that starts with
 * the label sets kind 1 and routes invoke to ReviewCardsScreenKt.showFooterActionButton. The one
 * that starts with the icon sets kind 0 and routes to
 * GrammarCardActionsKt.invokeGrammarTogglePill. Either target receives the fields in one fixed
 * order, followed by the invoke arguments.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.ui.screens.learn.modes.ReviewCardsScreenKt;

import ia.a_2;

/** Lambda bridge dispatching to GrammarCardActionsKt or ReviewCardsScreenKt. */
public final class GrammarCardRenderer implements ia.e_2 {
   public final int kind;
   public final e2.f_2 icon;
   public final String label;
   public final boolean selected;
   public final long background;
   public final long foreground;
   public final a_2 onClick;
   public final r1.o_2 modifier;
   /**
    * changed and defaults are passed through untouched to the target, ahead of the change value
    * supplied at invoke time.
    */
   public final int changed;
   public final int defaults;

   /**
    * Kind 1 takes the label first and selected after modifier, so reordering the arguments at a
    * call site changes which screen handles the call.
    */
   public GrammarCardRenderer(String label, e2.f_2 icon, long background, long foreground, a_2 onClick, r1.o_2 modifier, boolean selected, int changed, int defaults) {
      super();
      this.kind = 1;
      this.label = label;
      this.icon = icon;
      this.background = background;
      this.foreground = foreground;
      this.onClick = onClick;
      this.modifier = modifier;
      this.selected = selected;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Kind 0 is chosen by putting the icon first. The e2.f_2 and String types in the first two
    * positions keep this overload distinct from the kind 1 constructor.
    */
   public GrammarCardRenderer(e2.f_2 icon, String label, boolean selected, long background, long foreground, a_2 onClick, r1.o_2 modifier, int changed, int defaults) {
      super();
      this.kind = 0;
      this.icon = icon;
      this.label = label;
      this.selected = selected;
      this.background = background;
      this.foreground = foreground;
      this.onClick = onClick;
      this.modifier = modifier;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      Object result;
      switch (this.kind) {
         case 0:
            result = GrammarCardActionsKt.invokeGrammarTogglePill(
               this.icon,
               this.label,
               this.selected,
               this.background,
               this.foreground,
               this.onClick,
               this.modifier,
               this.changed,
               this.defaults,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
            break;
         default:
            result = ReviewCardsScreenKt.showFooterActionButton(
               this.icon,
               this.label,
               this.selected,
               this.background,
               this.foreground,
               this.onClick,
               this.modifier,
               this.changed,
               this.defaults,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
      }

      return result;
   }
}
