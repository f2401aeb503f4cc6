/*
 * Draw-behind callback that hands its three captured values and the e_2 receiver to
 * SetsListScreenKt.drawProgressArc.
 */
package com.alveno.wortkessel.ui.screens.sets;

import a2.e_2;

import kotlin.jvm.functions.Function1;

public final class SetsListItemLambda implements Function1 {
   public SetsListItemLambda(long size, long color, float sweep) {
      this.startMillis = size;
      this.sizeDp = color;
      this.endMillis = sweep;
   }

   @Override
   public final Object invoke(Object receiver) {
      e_2 $this$drawBehind = (e_2)receiver;
      // Because the fields hold the values under other names, this passes the constructor's size,
      // then sweep, then color, in that order.
      return SetsListScreenKt.drawProgressArc(this.startMillis, this.endMillis, this.sizeDp, $this$drawBehind);
   }

   public final long startMillis;
   public final long sizeDp;
   public final float endMillis;
}
