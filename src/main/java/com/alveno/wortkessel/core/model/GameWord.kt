/*
 * Wraps one Word as an entry of a game session's word list.
 */
package com.alveno.wortkessel.core.model

data class GameWord(val word: Word)
