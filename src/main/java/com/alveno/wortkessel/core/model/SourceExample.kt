package com.alveno.wortkessel.core.model

/**
 * A single example sentence with optional contexts.
 */
data class SourceExample(
    val exampleId: String,
    val german: String,
    val contexts: List<ExampleContext>?,
)
