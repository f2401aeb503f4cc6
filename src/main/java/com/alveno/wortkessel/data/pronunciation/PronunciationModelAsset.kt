package com.alveno.wortkessel.data.pronunciation

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.net.API_BASE

/** Static descriptor for the downloadable German phoneme CTC model. */
object PronunciationModelAsset {
    /** 241,386,269 bytes is about 241 MB, or 230 MiB. */
    const val SIZE_BYTES = 241_386_269L
    const val SHA256 = "8502fc84626c580205bec11e5ef75ffd1f48940c8b69e3449b68a52a2c464540"
    const val FILE_NAME = "GermanPhonemeCTC-v1.onnx"
    const val VERSION = "1"
    const val VOCAB_HASH = "4cb1ed125b4ee241"

    /**
     * The path repeats FILE_NAME, so renaming the file means editing both. Read on every access,
     * like API_BASE.
     */
    val URL: String
        get() = API_BASE + "/audio-packs/models/GermanPhonemeCTC-v1.onnx"

    /** Human-readable model size. */
    val DISPLAY_SIZE: String
        // Read from a string resource, not computed from SIZE_BYTES, so it needs a separate edit
        // when the model size changes.
        get() = tr(R.string.ui_auto_0a277765c2a5)
}
