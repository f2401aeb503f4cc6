package com.alveno.wortkessel.data

import java.io.File

/**
 * A downloaded audio file, if any, and whether the clip is [locked].
 */
data class DownloadedClip(
    val file: File?,
    val locked: Boolean,
)
