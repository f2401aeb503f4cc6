/*
 * Builds a score key from the test id, appending ':' and the level's value only when a level is
 * given.
 */
package com.alveno.wortkessel.core.model

fun getTestScoreKey(testId: String, level: CEFRLevel? = null): String =
    if (level != null) "$testId:${level.value}" else testId
