/*
 * Lowercases before matching, so " Der Hund" becomes "hund".
 */
@file:JvmName("WordSubmissionsKt")

package com.alveno.wortkessel.ui.screens.dictionary

internal val LEADING_ARTICLE_REGEX = Regex("^(der|die|das)\\s+")

fun normalizeGermanKey(german: String): String = german
    .trim()
    .lowercase()
    .replace(LEADING_ARTICLE_REGEX, "")
