/*
 * Parses stored card mode strings.
 */
package com.alveno.wortkessel.core.model

enum class AudioRepeatCardMode(val value: String) {
    DEFAULT("default"),
    PARTIZIP("partizip"),
    ;

    companion object {
        /**
         * Exact, case-sensitive match; null or unknown input such as "Partizip" yields DEFAULT.
         */
        fun fromValue(value: String?): AudioRepeatCardMode =
            entries.firstOrNull { it.value == value } ?: DEFAULT
    }
}
