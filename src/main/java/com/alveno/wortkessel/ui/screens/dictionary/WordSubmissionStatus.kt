/*
 * Maps each server status string to a constant through its matching serial name and derives UI
 * text from it. isBlocked counts five of the seven states as blocking, leaving only REJECTED and
 * FAILED outside. shortLabel gives every state a localized label, and buttonLabel reuses it except
 * for those two states, which get their own text.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WordSubmissionStatus(val value: String) {
    @SerialName("existing")
    EXISTING("existing"),

    @SerialName("queued")
    QUEUED("queued"),

    @SerialName("processing")
    PROCESSING("processing"),

    @SerialName("needs_review")
    NEEDS_REVIEW("needs_review"),

    @SerialName("published")
    PUBLISHED("published"),

    @SerialName("rejected")
    REJECTED("rejected"),

    @SerialName("failed")
    FAILED("failed");

    val isBlocked: Boolean
        get() = this in listOf(EXISTING, QUEUED, PROCESSING, NEEDS_REVIEW, PUBLISHED)

    val shortLabel: String
        get() = when (this) {
            EXISTING -> tr(R.string.ui_auto_5ea1364bc0bf)
            QUEUED -> tr(R.string.ui_auto_b22a2454bd69)
            PROCESSING -> tr(R.string.ui_auto_bbae5eb21bee)
            NEEDS_REVIEW -> tr(R.string.ui_auto_c566b929e5cc)
            PUBLISHED -> tr(R.string.ui_auto_382ded9c6877)
            REJECTED -> tr(R.string.ui_auto_a997f5000828)
            FAILED -> tr(R.string.ui_auto_dea70993e963)
        }

    val buttonLabel: String
        get() = when (this) {
            REJECTED -> tr(R.string.ui_auto_ad0594f8767f)
            FAILED -> tr(R.string.ui_auto_57b259cce30a)
            else -> shortLabel
        }
}
