/*
 * Wraps two captured objects and a long key with a variant number set by the chosen constructor.
 * invoke then renders a badge, compares two Word values, or forwards to k0.c_2.a. The meaning of
 * the two call-time arguments changes with the variant: a b1.o_2 and an Integer in variants 0 and
 * 2, and two Word values in variant 1.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.db.DictionaryQueryOptions;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.dictionary.DictionaryMerge;

import ia.e_2;
import u9.z_2;

import java.util.Map;

public final class DictionaryBadgeLambda implements e_2 {
    public final int variant;
    /**
     * content and label are typed Object because each constructor stores different types in them;
     * invoke casts them back according to the variant.
     */
    public final Object content;
    public final Object label;
    public final long key;

    /**
     * Sets variant 1, where invoke treats its two arguments as the Word values to compare under
     * these options and labels.
     */
    public DictionaryBadgeLambda(DictionaryQueryOptions content, Map label, long key) {
        variant = 1;
        this.content = content;
        this.label = label;
        this.key = key;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (variant) {
            case 0:
                {
                    e_2 content = (e_2) this.content;
                    String label = (String) this.label;
                    b1.o_2 composer = (b1.o_2) first;
                    int changedValue = (Integer) second;
                    return WkBadgeKt.WkBadgeText(content, key, label, composer, changedValue);
                }
            case 1:
                {
                    DictionaryQueryOptions options = (DictionaryQueryOptions) this.content;
                    Map labels = (Map) this.label;
                    Word word = (Word) first;
                    Word word1 = (Word) second;
                    // The key stored at construction is handed to compareWords along with both
                    // words, and its result is returned unchanged.
                    return DictionaryMerge.compareWords(options, labels, key, word, word1);
                }
            default:
            {
                v0.l_2 content = (v0.l_2) this.content;
                r1.o_2 modifier = (r1.o_2) this.label;
                b1.o_2 composer = (b1.o_2) first;
                ((Integer) second).getClass();
                // The flag word is the fixed b1.v_2.M(1) and does not depend on the incoming
                // Integer, which is only unboxed and null-checked.
                int changedFlags = b1.v_2.M(1);
                k0.c_2.a(content, modifier, key, composer, changedFlags);
                return z_2.a;
            }
        }
    }

    public DictionaryBadgeLambda(e_2 content, long key, String label) {
        variant = 0;
        this.content = content;
        this.key = key;
        this.label = label;
    }

    /**
     * Sets variant 2; extraFlag is not stored and has no effect on invoke.
     */
    public DictionaryBadgeLambda(v0.l_2 content, r1.o_2 label, long key, int extraFlag) {
        variant = 2;
        this.content = content;
        this.label = label;
        this.key = key;
    }
}
