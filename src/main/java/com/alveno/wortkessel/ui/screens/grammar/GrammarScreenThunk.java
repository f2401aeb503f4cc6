/*
 * Captures nine values and replays them with the two invoke arguments into one of two screens. The
 * constructor taking a String source sets kind 0 and calls
 * GrammarGroupsScreensKt.renderGroupsContent with the composer and the invoke change value. The
 * one taking a p5.b0_2 sets kind 1 and calls wb.g_2.J. That call gets b1.v_2.M(changed | 1) in
 * place of the invoke change value, and the branch returns u9.z_2.a. Several fields are typed
 * Object or u9.e_2 so that both constructors can share them.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import ia.a_2;

import java.util.List;

/** Lambda bridge dispatching to GrammarGroupsScreensKt or a library composable. */
public final class GrammarScreenThunk implements ia.e_2 {
   public final int kind;
   public final Object source;
   public final Object items;
   public final Object label;
   public final Object detail;
   /**
    * Typed u9.e_2 so it can hold an ia.e_2 for kind 0 or an ia.c_2 for kind 1.
    */
   public final u9.e_2 content;
   public final ia.c_2 onSelect;
   public final ia.c_2 onOpen;
   public final u9.e_2 onDismiss;
   public final int changed;

   /**
    * For kind 1, label and detail arrive as r1 types and items, content and onDismiss as ia.c_2.
    * invoke casts them back to exactly those types.
    */
   public GrammarScreenThunk(p5.b0_2 source, r1.o_2 label, r1.c_2 detail, ia.c_2 onSelect, ia.c_2 onOpen, ia.c_2 items, ia.c_2 content, ia.c_2 onDismiss, int changed) {
      super();
      this.kind = 1;
      this.source = source;
      this.label = label;
      this.detail = detail;
      this.onSelect = onSelect;
      this.onOpen = onOpen;
      this.items = items;
      this.content = content;
      this.onDismiss = onDismiss;
      this.changed = changed;
   }

   /**
    * For kind 0, the stored changed value is passed as its own argument, and the invoke change
    * value goes last.
    */
   public GrammarScreenThunk(String source, List items, String label, String detail, ia.e_2 content, ia.c_2 onSelect, ia.c_2 onOpen, a_2 onDismiss, int changed) {
      super();
      this.kind = 0;
      this.source = source;
      this.items = items;
      this.label = label;
      this.detail = detail;
      this.content = content;
      this.onSelect = onSelect;
      this.onOpen = onOpen;
      this.onDismiss = onDismiss;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      switch (this.kind) {
         case 0: {
            String source = (String) this.source;
            List items = (List) this.items;
            String label = (String) this.label;
            String detail = (String) this.detail;
            ia.e_2 content = (ia.e_2) this.content;
            a_2 onDismiss = (a_2) this.onDismiss;
            b1.o_2 composer = (b1.o_2) composerValue;
            int changedFlags = (Integer) changedValue;
            return GrammarGroupsScreensKt.renderGroupsContent(
               source,
               items,
               label,
               detail,
               content,
               this.onSelect,
               this.onOpen,
               onDismiss,
               this.changed,
               composer,
               changedFlags
            );
         }
         default: {
            p5.b0_2 source = (p5.b0_2) this.source;
            r1.o_2 label = (r1.o_2) this.label;
            r1.c_2 detail = (r1.c_2) this.detail;
            ia.c_2 items = (ia.c_2) this.items;
            ia.c_2 content = (ia.c_2) this.content;
            ia.c_2 onDismiss = (ia.c_2) this.onDismiss;
            b1.o_2 composer = (b1.o_2) composerValue;
            // Sets bit 0 of the stored changed value before b1.v_2.M, so changed = 6 becomes 7.
            // The changedValue given to invoke is not used in this branch.
            int flags = b1.v_2.M(this.changed | 1);
            wb.g_2.J(
               source,
               label,
               detail,
               this.onSelect,
               this.onOpen,
               items,
               content,
               onDismiss,
               composer,
               flags
            );
            return u9.z_2.a;
         }
      }
   }
}
