/*
 * Converts bookmark maps to and from a plain string-to-string map, so stored keys are the enum
 * string values rather than the constant names.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ReviewBookmarksSerializer : KSerializer<Map<ReviewBookmarkKey, String>> {
    private val delegate = MapSerializer(String.serializer(), String.serializer())

    /**
     * Reusing the delegate's descriptor makes the encoded shape exactly that of a string map.
     */
    override val descriptor: SerialDescriptor = delegate.descriptor

    // Entries whose key is not a known bookmark key are dropped.
    override fun deserialize(decoder: Decoder): Map<ReviewBookmarkKey, String> =
        delegate
            .deserialize(decoder)
            .mapNotNull { (key, value) ->
                ReviewBookmarkKey.fromValue(key)?.let { it to value }
            }.toMap()

    override fun serialize(
        encoder: Encoder,
        value: Map<ReviewBookmarkKey, String>,
    ) {
        // Each key is written as its value, so REKTION_DAT becomes "rektion-dat"; distinct enum
        // keys give distinct strings, so associate drops no entry.
        delegate.serialize(
            encoder,
            value.entries.associate { (key, value) -> key.value to value },
        )
    }
}
