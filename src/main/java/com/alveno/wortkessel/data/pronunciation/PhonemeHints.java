/*
 * Maps IPA phoneme tokens to short pronunciation hint strings for learners, covering length-marked
 * long vowels, diphthongs, affricates and consonants. Most hints are resolved through tr from
 * string resources, while some are fixed guillemet-quoted spellings written inline. getTable
 * builds a new map on every call, so each call runs tr again for each resource-backed entry.
 */
package com.alveno.wortkessel.data.pronunciation;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;

import java.util.Map;

import tuples.Pair;

import collections.MapsKt;

/**
 * German pronunciation hint strings keyed by IPA phoneme token.
 */
public final class PhonemeHints {
    /**
     * Shared singleton; callers reach getTable through INSTANCE.
     */
    public static final PhonemeHints INSTANCE = new PhonemeHints();

    /**
     * A private constructor leaves INSTANCE as the only instance.
     */
    private PhonemeHints() {
    }

    /**
     * Returns the full hint table, vowels first, then consonants.
     */
    public final Map<String, String> getTable() {
        // Every key is distinct, but several keys share one hint, so variant symbols for a similar
        // sound show the same text: for example, both rhotic symbols ʁ and ʀ use one resource, and
        // ɔʏ and ɔɪ share a literal. Multi-symbol tokens such as ts, pf and the diphthongs are
        // separate keys, so a caller must look up the whole token; looking up only its first
        // symbol returns the hint for that single sound, or null if that symbol has no entry.
        return MapsKt.mapOf(
                new Pair("a\u02D0", AppStringsKt.tr(R.string.ui_auto_e34ae0d8002f)),
                new Pair("a", AppStringsKt.tr(R.string.ui_auto_196c7c1484e2)),
                new Pair("\u0251\u02D0", AppStringsKt.tr(R.string.ui_auto_196c7c1484e2)),
                new Pair("\u0250", AppStringsKt.tr(R.string.ui_auto_ad494acf2dde)),
                new Pair("e\u02D0", AppStringsKt.tr(R.string.ui_auto_0a0677741594)),
                new Pair("\u025B", AppStringsKt.tr(R.string.ui_auto_54a1a38bfbc4)),
                new Pair("\u025B\u02D0", "\u00ab\u00e4\u00bb"),
                new Pair("\u0259", AppStringsKt.tr(R.string.ui_auto_5893ea866f78)),
                new Pair("\u025C", AppStringsKt.tr(R.string.ui_auto_5893ea866f78)),
                new Pair("i\u02D0", AppStringsKt.tr(R.string.ui_auto_84a08a788a4b)),
                new Pair("\u026A", AppStringsKt.tr(R.string.ui_auto_b764694ea0ac)),
                new Pair("o\u02D0", AppStringsKt.tr(R.string.ui_auto_746a2c68e543)),
                new Pair("\u0254", AppStringsKt.tr(R.string.ui_auto_20f8ca3fd3f7)),
                new Pair("u\u02D0", AppStringsKt.tr(R.string.ui_auto_769cfd152b85)),
                new Pair("\u028A", AppStringsKt.tr(R.string.ui_auto_8032f64919bf)),
                new Pair("y\u02D0", AppStringsKt.tr(R.string.ui_auto_933ea08ecd15)),
                new Pair("y", "\u00ab\u00fc\u00bb"),
                new Pair("\u028F", AppStringsKt.tr(R.string.ui_auto_fb4fef6b2122)),
                new Pair("\u00F8\u02D0", AppStringsKt.tr(R.string.ui_auto_ea588d82cfbd)),
                new Pair("\u0153", "\u00ab\u00f6\u00bb"),
                new Pair("a\u026A", "\u00abai/ei\u00bb"),
                new Pair("a\u028A", "\u00abau\u00bb"),
                new Pair("\u0254\u028F", "\u00abeu/\u00e4u\u00bb"),
                new Pair("\u0254\u026A", "\u00abeu/\u00e4u\u00bb"),
                new Pair("\u00E7", AppStringsKt.tr(R.string.ui_auto_9658cf5cdcb5)),
                new Pair("x", AppStringsKt.tr(R.string.ui_auto_8d505815c6df)),
                new Pair("\u0281", AppStringsKt.tr(R.string.ui_auto_930fdb3c7fbf)),
                new Pair("\u0280", AppStringsKt.tr(R.string.ui_auto_930fdb3c7fbf)),
                new Pair("r", "\u00abr\u00bb"),
                new Pair("\u014B", AppStringsKt.tr(R.string.ui_auto_f9bc5de784e8)),
                new Pair("ts", AppStringsKt.tr(R.string.ui_auto_de85ee85ae56)),
                new Pair("z", AppStringsKt.tr(R.string.ui_auto_aaa770fbcef3)),
                new Pair("s", AppStringsKt.tr(R.string.ui_auto_51dae7d4015a)),
                new Pair("\u0283", AppStringsKt.tr(R.string.ui_auto_f3910dd624fc)),
                new Pair("\u0292", AppStringsKt.tr(R.string.ui_auto_e77568778f78)),
                new Pair("v", AppStringsKt.tr(R.string.ui_auto_839ef8e3f45c)),
                new Pair("f", AppStringsKt.tr(R.string.ui_auto_7d9efd0db92b)),
                new Pair("pf", "\u00abpf\u00bb"),
                new Pair("h", AppStringsKt.tr(R.string.ui_auto_941f43d847ed)),
                new Pair("j", AppStringsKt.tr(R.string.ui_auto_9523a075dd89)),
                new Pair("\u0294", AppStringsKt.tr(R.string.ui_auto_b12439fda1ef)),
                new Pair("b", "\u00abb\u00bb"),
                new Pair("p", "\u00abp\u00bb"),
                new Pair("d", "\u00abd\u00bb"),
                new Pair("t", "\u00abt\u00bb"),
                new Pair("\u0261", "\u00abg\u00bb"),
                new Pair("k", "\u00abk\u00bb"),
                new Pair("m", "\u00abm\u00bb"),
                new Pair("n", "\u00abn\u00bb"),
                new Pair("l", "\u00abl\u00bb")
        );
    }
}
