package com.alveno.wortkessel.data.pronunciation

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import java.io.File
import java.nio.FloatBuffer
import kotlin.math.sqrt

/**
 * Wrapper around the phoneme-recognition ONNX model, returning raw
 * per-frame log-posteriors to feed [GopScorer]. The blank id, vocabulary
 * hash and fixed input length are read from the model's custom metadata;
 * the input and output tensors are the graph's first input and output.
 */
class PhonemeAcousticModel private constructor(
    private val session: OrtSession,
    private val env: OrtEnvironment,
    val blankId: Int,
    val vocabHash: String?,
    val fixedSamples: Int,
    private val inputName: String,
    private val outputName: String,
) {
    /**
     * Close failures are swallowed. The OrtEnvironment from getEnvironment() is shared and is not
     * closed here.
     */
    fun close() {
        runCatching { session.close() }
    }

    /**
     * Runs the acoustic model over [samples] and returns log-posteriors as
     * `Array<FloatArray>` of shape (T, num_phones), the shape
     * [GopScorer.score] expects, or null if inference fails. The input is
     * normalized to zero mean / unit variance and truncated or zero-padded
     * to [fixedSamples].
     */
    fun logPosteriors(samples: FloatArray): Array<FloatArray>? {
        // Statistics are taken over the real input, not the padded tensor.
        val n = minOf(samples.size, fixedSamples)
        var mean = 0f
        for (i in 0 until n) mean += samples[i]
        if (n > 0) mean /= n
        var sumSq = 0f
        for (i in 0 until n) {
            val d = samples[i] - mean
            sumSq += d * d
        }
        // With empty input, sumSq is 0 and so is the variance. The padded tensor then stays all
        // zeros.
        val variance = if (n > 0) sumSq / n else sumSq
        // The epsilon avoids division by zero on constant input. All-zero input gives a scale of
        // about 3162 but still zero output.
        val scale = 1f / sqrt(variance + 1e-7f)
        // Samples past fixedSamples are dropped. Zero padding is added after normalization, so
        // padded positions stay exactly 0.
        val padded = FloatArray(fixedSamples)
        for (i in 0 until n) padded[i] = (samples[i] - mean) * scale
        val logits = try {
            // Batch of one with shape (1, fixedSamples). Taking index [0] of the output drops the
            // batch axis to give (T, num_phones). Both the tensor and the result are closed by
            // use.
            OnnxTensor.createTensor(env, FloatBuffer.wrap(padded), longArrayOf(1, fixedSamples.toLong())).use { tensor ->
                session.run(mapOf(inputName to tensor)).use { result ->
                    @Suppress("UNCHECKED_CAST")
                    (result[0].value as Array<Array<FloatArray>>)[0]
                }
            }
        } catch (e: Exception) {
            // Any inference exception is reported as null instead of being thrown.
            return null
        }
        return logits
    }

    companion object {
        /**
         * Loads the model from [modelFile]. Returns null if the file does
         * not exist or the model cannot be loaded.
         */
        fun load(modelFile: File): PhonemeAcousticModel? {
            if (!modelFile.isFile) return null
            return runCatching {
                val env = OrtEnvironment.getEnvironment()
                val session = OrtSession.SessionOptions().use { sessionOptions ->
                    sessionOptions.setIntraOpNumThreads(4)
                    env.createSession(modelFile.absolutePath, sessionOptions)
                }
                // Unreadable metadata falls back to the defaults below instead of failing the
                // load.
                val metadata = runCatching { session.metadata.customMetadata }.getOrNull().orEmpty()
                val blankId = metadata["blank_id"]?.toIntOrNull() ?: 0
                val vocabHash = metadata["vocab_hash"]
                val fixedSamples = metadata["fixed_samples"]?.toIntOrNull() ?: 128_000
                // first() throws on a graph with no inputs or outputs. runCatching then turns that
                // into null.
                val inputName = session.inputNames.first()
                val outputName = session.outputNames.first()
                PhonemeAcousticModel(
                    session = session,
                    env = env,
                    blankId = blankId,
                    vocabHash = vocabHash,
                    fixedSamples = fixedSamples,
                    inputName = inputName,
                    outputName = outputName,
                )
            }.getOrNull()
        }
    }
}
