/*
 * Names the audio pack install steps: download, extract and install.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AudioPackInstallPhase(val value: String) {
    /**
     * Each SerialName equals the value string, so both give the same text.
     */
    @SerialName("download")
    DOWNLOAD("download"),

    @SerialName("extract")
    EXTRACT("extract"),

    @SerialName("install")
    INSTALL("install"),
}
