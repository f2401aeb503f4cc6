package com.alveno.wortkessel.data.pronunciation

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr

/** German pronunciation hint strings keyed by IPA phoneme token. */
object PhonemeHints {
    /**
     * The full hint table, vowels first, then consonants; built anew on every read, so it follows
     * the current app language.
     */
    val table: Map<String, String>
        // Lookup is by exact key: length-marked vowels, diphthongs and affricates such as ts and
        // pf are separate keys, so s never matches a ts token.
        get() = mapOf(
            "a\u02D0" to tr(R.string.ui_auto_e34ae0d8002f),
            "a" to tr(R.string.ui_auto_196c7c1484e2),
            "\u0251\u02D0" to tr(R.string.ui_auto_196c7c1484e2),
            "\u0250" to tr(R.string.ui_auto_ad494acf2dde),
            "e\u02D0" to tr(R.string.ui_auto_0a0677741594),
            "\u025B" to tr(R.string.ui_auto_54a1a38bfbc4),
            "\u025B\u02D0" to "\u00ab\u00e4\u00bb",
            "\u0259" to tr(R.string.ui_auto_5893ea866f78),
            "\u025C" to tr(R.string.ui_auto_5893ea866f78),
            "i\u02D0" to tr(R.string.ui_auto_84a08a788a4b),
            "\u026A" to tr(R.string.ui_auto_b764694ea0ac),
            "o\u02D0" to tr(R.string.ui_auto_746a2c68e543),
            "\u0254" to tr(R.string.ui_auto_20f8ca3fd3f7),
            "u\u02D0" to tr(R.string.ui_auto_769cfd152b85),
            "\u028A" to tr(R.string.ui_auto_8032f64919bf),
            "y\u02D0" to tr(R.string.ui_auto_933ea08ecd15),
            "y" to "\u00ab\u00fc\u00bb",
            "\u028F" to tr(R.string.ui_auto_fb4fef6b2122),
            "\u00F8\u02D0" to tr(R.string.ui_auto_ea588d82cfbd),
            "\u0153" to "\u00ab\u00f6\u00bb",
            "a\u026A" to "\u00abai/ei\u00bb",
            "a\u028A" to "\u00abau\u00bb",
            "\u0254\u028F" to "\u00abeu/\u00e4u\u00bb",
            "\u0254\u026A" to "\u00abeu/\u00e4u\u00bb",
            "\u00E7" to tr(R.string.ui_auto_9658cf5cdcb5),
            "x" to tr(R.string.ui_auto_8d505815c6df),
            "\u0281" to tr(R.string.ui_auto_930fdb3c7fbf),
            "\u0280" to tr(R.string.ui_auto_930fdb3c7fbf),
            "r" to "\u00abr\u00bb",
            "\u014B" to tr(R.string.ui_auto_f9bc5de784e8),
            "ts" to tr(R.string.ui_auto_de85ee85ae56),
            "z" to tr(R.string.ui_auto_aaa770fbcef3),
            "s" to tr(R.string.ui_auto_51dae7d4015a),
            "\u0283" to tr(R.string.ui_auto_f3910dd624fc),
            "\u0292" to tr(R.string.ui_auto_e77568778f78),
            "v" to tr(R.string.ui_auto_839ef8e3f45c),
            "f" to tr(R.string.ui_auto_7d9efd0db92b),
            "pf" to "\u00abpf\u00bb",
            "h" to tr(R.string.ui_auto_941f43d847ed),
            "j" to tr(R.string.ui_auto_9523a075dd89),
            "\u0294" to tr(R.string.ui_auto_b12439fda1ef),
            "b" to "\u00abb\u00bb",
            "p" to "\u00abp\u00bb",
            "d" to "\u00abd\u00bb",
            "t" to "\u00abt\u00bb",
            "\u0261" to "\u00abg\u00bb",
            "k" to "\u00abk\u00bb",
            "m" to "\u00abm\u00bb",
            "n" to "\u00abn\u00bb",
            "l" to "\u00abl\u00bb",
        )
}
