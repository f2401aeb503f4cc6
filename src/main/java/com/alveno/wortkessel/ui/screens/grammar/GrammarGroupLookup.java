/*
 * Wraps a map of groups so that a one-argument callback can look up a String key in it. Kind 0
 * calls GrammarGroupsScreensKt.lookupGroup and any other kind calls lookupGroupLabel. The key is
 * cast to String, so a non-String key throws ClassCastException.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import java.util.Map;

/** Lambda bridge for lookups in GrammarGroupsScreensKt. */
public final class GrammarGroupLookup implements ia.c_2 {
   public final int kind;
   public final Map groups;

   public GrammarGroupLookup(Map groups, int kind) {
      super();
      this.kind = kind;
      this.groups = groups;
   }

   @Override
   public final Object invoke(Object key) {
      Object result;
      switch (this.kind) {
         case 0:
            result = GrammarGroupsScreensKt.lookupGroup((String) key, this.groups);
            break;
         default:
            result = GrammarGroupsScreensKt.lookupGroupLabel((String) key, this.groups);
      }

      return result;
   }
}
