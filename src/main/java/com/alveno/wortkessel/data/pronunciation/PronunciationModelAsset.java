/*
 * Holds fixed facts about the downloadable German phoneme model: its expected size in bytes,
 * SHA-256 digest, file name, version and vocabulary hash. It also holds a download URL built from
 * the API base, and a display size that is a translated string resolved on each call.
 */
package com.alveno.wortkessel.data.pronunciation;

import util.ComposerUpdater;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;
import com.alveno.wortkessel.core.net.EndpointsKt;

/**
 * Static descriptor for the downloadable German phoneme CTC model.
 */
public final class PronunciationModelAsset {
    public static final PronunciationModelAsset INSTANCE = new PronunciationModelAsset();

    public static final long SIZE_BYTES = 241_386_269L;

    public static final String SHA256 = "8502fc84626c580205bec11e5ef75ffd1f48940c8b69e3449b68a52a2c464540";

    public static final String FILE_NAME = "GermanPhonemeCTC-v1.onnx";

    public static final String VERSION = "1";

    public static final String VOCAB_HASH = "4cb1ed125b4ee241";

    /**
     * Concatenated once when the class is initialised, so it keeps the API base value from that
     * moment.
     */
    private static final String URL = ComposerUpdater.concat(EndpointsKt.getAPI_BASE(), "/audio-packs/models/GermanPhonemeCTC-v1.onnx");

    private PronunciationModelAsset() {
    }

    public final String getURL() {
        return URL;
    }

    /** Human-readable model size. */
    public final String getDISPLAY_SIZE() {
        return AppStringsKt.tr(R.string.ui_auto_0a277765c2a5);
    }
}
