package com.alveno.wortkessel.core.db

fun contentIntegritySignature(
    revision: Long,
    baseChecksum: String,
    descriptors: List<ContentIntegrityDescriptor>
): String = buildString {
    append("v1|")
    append(revision)
    append('|')
    append(baseChecksum)
    // Sorting by locale makes the signature independent of descriptor order; the v1 prefix marks
    // this layout.
    descriptors.sortedBy { it.locale }.forEach { descriptor ->
        append('|')
        append(descriptor.locale)
        append(':')
        append(descriptor.version)
        append(':')
        append(descriptor.checksum)
        append(':')
        append(descriptor.coverage)
        append(':')
        append(if (descriptor.published) 1 else 0)
    }
}
