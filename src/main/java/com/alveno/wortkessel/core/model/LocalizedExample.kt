/*
 * Pairs an example id with its text, which asDisplayWord looks up by that id.
 */
package com.alveno.wortkessel.core.model

data class LocalizedExample(
    val exampleId: String,
    val text: String,
)
