/*
 * Keys for review bookmarks: the four ReviewListName values plus recent, dusty and waiting, each
 * encoded as its string value.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReviewBookmarkKey(
    val value: String,
) {
    @SerialName("selected")
    SELECTED("selected"),

    @SerialName("partizip")
    PARTIZIP("partizip"),

    @SerialName("rektion-akk")
    REKTION_AKK("rektion-akk"),

    @SerialName("rektion-dat")
    REKTION_DAT("rektion-dat"),

    @SerialName("recent")
    RECENT("recent"),

    @SerialName("dusty")
    DUSTY("dusty"),

    @SerialName("waiting")
    WAITING("waiting"),

    ;

    /**
     * For example, DUSTY gives "dusty:bookmark", the same format as
     * ReviewListName.bookmarkListKey.
     */
    val bookmarkListKey: String
        get() = "${value}:bookmark"

    companion object {
        fun fromValue(value: String?): ReviewBookmarkKey? = entries.firstOrNull { it.value == value }

        /**
         * Throws if no entry has the list's value; each current ReviewListName has a match.
         */
        fun of(list: ReviewListName): ReviewBookmarkKey = entries.first { it.value == list.value }
    }
}
