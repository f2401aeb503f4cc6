/*
 * Names a set in a locale pack; its description defaults to null.
 */
package com.alveno.wortkessel.core.model

data class LocalePackSet(
    val setId: String,
    val name: String,
    val description: String? = null,
)
