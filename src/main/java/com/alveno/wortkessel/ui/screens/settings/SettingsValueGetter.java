/*
 * No-argument callback that applies one of ten SettingsScreenKt functions to a captured q3_2
 * source, chosen by kind.
 */
package com.alveno.wortkessel.ui.screens.settings;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import kotlin.jvm.functions.Function0;

public final class SettingsValueGetter implements Function0 {
   public SettingsValueGetter(q3_2 source, int kind) {
      this.kind = kind;
      // A q3_2 field can hold both the q1_2 states that kinds 0 to 8 need and any q3_2 for the
      // default case.
      this.source = source;
   }

   @Override
   public final Object invoke() {
      // Kinds 0 to 8 cast the source to q1_2 and throw ClassCastException if it is not one; kind 9
      // and any other value pass it uncast to pronunciationRate.
      switch (this.kind) {
         case 0:
            return SettingsScreenKt.openDialog((q1_2) this.source);
         case 1:
            return SettingsScreenKt.closeDialog((q1_2) this.source);
         case 2:
            return SettingsScreenKt.expandMenu((q1_2) this.source);
         case 3:
            return SettingsScreenKt.collapseMenu((q1_2) this.source);
         case 4:
            return SettingsScreenKt.showConfirmation((q1_2) this.source);
         case 5:
            return SettingsScreenKt.hideConfirmation((q1_2) this.source);
         case 6:
            return SettingsScreenKt.showPicker((q1_2) this.source);
         case 7:
            return SettingsScreenKt.hidePicker((q1_2) this.source);
         case 8:
            return SettingsScreenKt.toggleExpanded((q1_2) this.source);
         default:
            return SettingsScreenKt.pronunciationRate(this.source);
      }
   }

   public final int kind;
   public final q3_2 source;
}
