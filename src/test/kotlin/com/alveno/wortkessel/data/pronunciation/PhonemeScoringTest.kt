/*
 * Builds a tiny ONNX model in memory, loads it through PhonemeAcousticModel and feeds it hand-made
 * input whose posteriors peak on the phonemes of one word. GopScorer then scores those posteriors.
 * The nested serializable classes mirror the onnx.proto fields under their field numbers, so
 * kotlinx ProtoBuf encodes a file onnxruntime can open. tinyModel puts them together as a Reshape
 * followed by a LogSoftmax and adds the metadata that load reads.
 */
package com.alveno.wortkessel.data.pronunciation

import java.io.File
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber
import org.junit.Assert.assertEquals
import org.junit.Test

// job 65: the acoustic model is loaded and run through onnxruntime, and its posteriors are scored
class PhonemeScoringTest {
    @Test
    fun modelPosteriorsScoreTheSpokenWordAndRejectAnother() {
        val file = File.createTempFile("phoneme-model", ".onnx").apply { deleteOnExit() }
        file.writeBytes(tinyModel())
        val model = PhonemeAcousticModel.load(file)!!
        // blank_id, vocab_hash and fixed_samples come from the metadata written in tinyModel;
        // fixed_samples is 4 × 51 = 204.
        assertEquals(listOf(0, "5e4088f4248477e4", FRAMES * PHONES), listOf(model.blankId, model.vocabHash, model.fixedSamples))

        // One frame per phoneme of "Tisch" (t ɪ ʃ, ids of phoneme-targets.db), then a blank frame.
        val tisch = intArrayOf(45, 11, 34)
        // The samples are laid out frame after frame, 51 values each, so phone id p of frame f
        // sits at f × 51 + p. Frame 0 peaks at 45, frame 1 at 11, frame 2 at 34 and frame 3 at
        // blank 0. After the reshape, LogSoftmax makes each 10 the clear maximum of its frame.
        val samples = FloatArray(FRAMES * PHONES)
        (tisch + 0).forEachIndexed { frame, id -> samples[frame * PHONES + id] = 10f }
        val logProbs = model.logPosteriors(samples)!!
        // The model is closed before scoring, since GopScorer works only on the returned arrays
        // and the blank id.
        model.close()
        assertEquals(FRAMES, logProbs.size)
        assertEquals(PHONES, logProbs[0].size)

        val spoken = GopScorer.score(logProbs, tisch, model.blankId)
        assertEquals(PronunciationTier.GREAT, spoken.tier)
        // These ids have no peak in any frame, so the same posteriors score them poorly.
        val other = GopScorer.score(logProbs, intArrayOf(39, 22, 33), model.blankId)
        assertEquals(PronunciationTier.POOR, other.tier)
    }

    /** Reshape of the [1, FRAMES * PHONES] input to frames, then log-softmax over the phones. */
    @OptIn(ExperimentalSerializationApi::class)
    private fun tinyModel(): ByteArray {
        fun tensor(name: String, vararg dims: Long) =
            ValueInfo(name, TypeProto(TensorType(FLOAT, Shape(dims.map { Dim(it) }))))
        // Reshape turns audio [1, 204] into [1, 4, 51] using the shape initializer. LogSoftmax
        // then normalises over the last axis, which is its default in opset 13.
        val graph = Graph(
            node = listOf(
                Node(listOf("audio", "shape"), listOf("frames"), "Reshape"),
                Node(listOf("frames"), listOf("logp"), "LogSoftmax"),
            ),
            name = "tiny",
            initializer = listOf(Tensor(listOf(3), INT64, listOf(1, FRAMES.toLong(), PHONES.toLong()), "shape")),
            input = listOf(tensor("audio", 1, (FRAMES * PHONES).toLong())),
            output = listOf(tensor("logp", 1, FRAMES.toLong(), PHONES.toLong())),
        )
        val metadata = mapOf("blank_id" to "0", "vocab_hash" to "5e4088f4248477e4", "fixed_samples" to "${FRAMES * PHONES}")
        // IR version 8, with the default operator set at version 13.
        return ProtoBuf.encodeToByteArray(
            OnnxModel.serializer(),
            OnnxModel(8, graph, listOf(OpSet("", 13)), metadata.map { (k, v) -> Entry(k, v) }),
        )
    }

    // The fields of onnx.proto that the model above needs, under their field numbers.
    @Serializable
    class OnnxModel(
        @ProtoNumber(1) val irVersion: Long,
        @ProtoNumber(7) val graph: Graph,
        @ProtoNumber(8) val opset: List<OpSet>,
        @ProtoNumber(14) val metadata: List<Entry>,
    )

    @Serializable
    class OpSet(@ProtoNumber(1) val domain: String, @ProtoNumber(2) val version: Long)

    @Serializable
    class Entry(@ProtoNumber(1) val key: String, @ProtoNumber(2) val value: String)

    @Serializable
    class Graph(
        @ProtoNumber(1) val node: List<Node>,
        @ProtoNumber(2) val name: String,
        @ProtoNumber(5) val initializer: List<Tensor>,
        @ProtoNumber(11) val input: List<ValueInfo>,
        @ProtoNumber(12) val output: List<ValueInfo>,
    )

    @Serializable
    class Node(
        @ProtoNumber(1) val input: List<String>,
        @ProtoNumber(2) val output: List<String>,
        @ProtoNumber(4) val opType: String,
    )

    @Serializable
    class Tensor(
        @ProtoNumber(1) val dims: List<Long>,
        @ProtoNumber(2) val dataType: Int,
        @ProtoNumber(7) val int64Data: List<Long>,
        @ProtoNumber(8) val name: String,
    )

    @Serializable
    class ValueInfo(@ProtoNumber(1) val name: String, @ProtoNumber(2) val type: TypeProto)

    @Serializable
    class TypeProto(@ProtoNumber(1) val tensorType: TensorType)

    @Serializable
    class TensorType(@ProtoNumber(1) val elemType: Int, @ProtoNumber(2) val shape: Shape)

    @Serializable
    class Shape(@ProtoNumber(1) val dim: List<Dim>)

    @Serializable
    class Dim(@ProtoNumber(1) val dimValue: Long)

    private companion object {
        const val FRAMES = 4
        const val PHONES = 51
        // These are the ONNX TensorProto element type codes for float and int64.
        const val FLOAT = 1
        const val INT64 = 7
    }
}
