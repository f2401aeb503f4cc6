/*
 * Lists clip types, each serialized under its lowercase value and holding a distinct power-of-two
 * bit, so any set of types fits in the low ten bits of one Int.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Core clip types, each with its own bit flag. */
@Serializable
enum class ClipType(val value: String, val bit: Int) {
    @SerialName("word") WORD("word", 1 shl 0),
    @SerialName("plural") PLURAL("plural", 1 shl 1),
    @SerialName("present") PRESENT("present", 1 shl 2),
    @SerialName("praterit") PRATERIT("praterit", 1 shl 3),
    @SerialName("perfekt") PERFEKT("perfekt", 1 shl 4),
    @SerialName("ex0") EX0("ex0", 1 shl 5),
    @SerialName("ex1") EX1("ex1", 1 shl 6),
    @SerialName("ex2") EX2("ex2", 1 shl 7),
    @SerialName("ex3") EX3("ex3", 1 shl 8),
    @SerialName("rektion") REKTION("rektion", 1 shl 9);

    companion object {
        /**
         * Gives null for a null or unknown string, since no entry's value matches; "ex2" gives
         * EX2.
         */
        fun fromValue(value: String?): ClipType? = entries.firstOrNull { it.value == value }
        /**
         * Maps example slots 0 to 3 onto EX0 to EX3; any other index, negatives included, gives
         * null.
         */
        fun example(index: Int): ClipType? = when (index) {
            0 -> EX0; 1 -> EX1; 2 -> EX2; 3 -> EX3; else -> null
        }
    }
}
