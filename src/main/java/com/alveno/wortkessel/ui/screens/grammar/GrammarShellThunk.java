/*
 * Stores a host, a text, a hint, a level and two ints, and forwards them with the invoke arguments
 * to one of two GrammarCardShellKt text functions. The constructor given a c0.i2_2 host first sets
 * kind 0 and calls redrawFormText. The one given the text first with an r1.o_2 host sets kind 1
 * and calls redrawFormTextLine, which takes the text before the host.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import c0.i2_2;

/** Lambda bridge dispatching to GrammarCardShellKt. */
public final class GrammarShellThunk implements ia.e_2 {
   public final int kind;
   /**
    * Typed Object because it holds a c0.i2_2 for kind 0 and an r1.o_2 for kind 1, and invoke casts
    * it back according to kind.
    */
   public final Object host;
   public final String text;
   public final String hint;
   public final int level;
   public final int changed;
   public final int defaults;

   public GrammarShellThunk(i2_2 host, String text, String hint, int level, int changed, int defaults) {
      super();
      this.kind = 0;
      this.host = host;
      this.text = text;
      this.hint = hint;
      this.level = level;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Whether the first argument is a String or a c0.i2_2 decides which constructor, and so which
    * kind, is used.
    */
   public GrammarShellThunk(String text, r1.o_2 host, String hint, int level, int changed, int defaults) {
      super();
      this.kind = 1;
      this.text = text;
      this.host = host;
      this.hint = hint;
      this.level = level;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      Object result;
      switch (this.kind) {
         case 0:
            result = GrammarCardShellKt.redrawFormText(
               (i2_2) this.host,
               this.text,
               this.hint,
               this.level,
               this.changed,
               this.defaults,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
            break;
         default:
            result = GrammarCardShellKt.redrawFormTextLine(
               this.text,
               (r1.o_2) this.host,
               this.hint,
               this.level,
               this.changed,
               this.defaults,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
      }

      return result;
   }
}
