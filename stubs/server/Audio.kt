// Backend stand-in: audio: clip manifest, generated Ogg clips (FLAC tones), voice/level pack archives and their routes.
package com.alveno.wortkessel.server

import kotlinx.serialization.json.JsonObject
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/** Clips are built from the current content revision and kept until the next one. */
internal class Audio(private val server: StandInServer) {
    class Voice(val id: String, val locale: String, val gender: String, val role: String, val alias: String, val hertz: Double)

    class Chunk(val id: String, val voice: Voice, val level: String, val file: String, val clips: Int, val clipBytes: Long, val zip: ByteArray)

    val voices = listOf(
        Voice("de-male", "de-DE", "male", "source", "man", 131.0),
        Voice("de-female", "de-DE", "female", "source", "woman", 220.0),
        Voice("ru-male", "ru", "male", "translation", "man_ru", 147.0),
        Voice("ru-female", "ru", "female", "translation", "woman_ru", 247.0),
        Voice("en-gb-male", "en-GB", "male", "translation", "en-gb-male", 165.0),
        Voice("en-gb-female", "en-GB", "female", "translation", "en-gb-female", 262.0),
    )

    private var builtFor = -1L
    private val clips = LinkedHashMap<String, ByteArray>()
    private var manifest: JsonObject = JsonObject(emptyMap())
    private var chunks: List<Chunk> = emptyList()
    private var packManifest: JsonObject = JsonObject(emptyMap())

    fun voice(alias: String?): Voice? = voices.firstOrNull { it.alias == alias }

    /** What each clip of [word] says in [voice], by clip type; only these clips exist. */
    fun clipTexts(voice: Voice, word: WordEntry): Map<String, String> = buildMap {
        val examples = word.examples.take(4)
        if (voice.locale != "de-DE") {
            word.tr[voice.locale]?.let { put("word", it) }
            examples.forEachIndexed { i, example -> example.tr[voice.locale]?.let { put("ex$i", it) } }
            return@buildMap
        }
        val forms = word.forms
        put("word", listOfNotNull(word.article, word.de).joinToString(" "))
        word.plural?.let { put("plural", "die $it") }
        forms?.str("presentEr")?.let { er -> put("present", listOfNotNull(forms.str("presentDu")?.let { "du $it" }, "er $er").joinToString(", ")) }
        forms?.str("prateritum")?.let { put("praterit", it) }
        forms?.str("perfekt")?.let { put("perfekt", (if (forms.str("hilfsverb") == "sein") "ist " else "hat ") + it) }
        word.rektion?.str("preposition")?.let { put("rektion", "${word.de} $it") }
        examples.forEachIndexed { i, example -> put("ex$i", example.de) }
    }

    fun clip(voice: Voice, wordId: String, clipType: String): ByteArray? {
        ensureBuilt()
        return clips["${voice.alias}:$wordId:$clipType"]
    }

    fun manifest(): JsonObject = ensureBuilt().let { manifest }

    fun packManifest(): JsonObject = ensureBuilt().let { packManifest }

    fun chunk(file: String): Chunk? = ensureBuilt().let { chunks.firstOrNull { it.file == file } }

    private fun ensureBuilt() {
        val content = server.content
        if (builtFor == content.revision) return
        clips.clear()
        val masks = LinkedHashMap<String, MutableMap<String, Int>>()
        val hashes = LinkedHashMap<String, MutableMap<String, MutableMap<String, String>>>()
        for (voice in voices) {
            for (word in content.words) {
                for ((type, text) in clipTexts(voice, word)) {
                    clips["${voice.alias}:${word.id}:$type"] = OggFlac.encode(tone(voice.hertz, text), text, serial = "${voice.alias}:${word.id}:$type".hashCode())
                    masks.getOrPut(voice.alias) { LinkedHashMap() }.merge(word.id, CLIP_BITS.getValue(type), Int::or)
                    hashes.getOrPut(voice.locale) { LinkedHashMap() }.getOrPut(word.id) { LinkedHashMap() }[type] =
                        sha256("${voice.locale}|$type|$text").take(16)
                }
            }
        }
        val version = "audio-r${content.revision}-" + sha256(hashes.toString()).take(8)
        manifest = obj(
            "version" to version,
            "format" to "ogg",
            "totalClips" to clips.size,
            "totalSizeBytes" to clips.values.sumOf { it.size.toLong() },
            "voices" to masks,
            "voiceDescriptors" to voices.map {
                obj("id" to it.id, "locale" to it.locale, "gender" to it.gender, "role" to it.role, "storageAlias" to it.alias, "packVersion" to "1")
            },
            "hashesByLocale" to hashes,
        )
        chunks = voices.flatMap { voice ->
            content.words.groupBy { it.id.substringAfterLast('-') }.map { (level, words) ->
                val entries = words.flatMap { word ->
                    clipTexts(voice, word).keys.map { type ->
                        "$level/${voice.alias}/${word.id}_$type.ogg" to clips.getValue("${voice.alias}:${word.id}:$type")
                    }
                }
                val file = "neural-${voice.alias}-$level-r${content.revision}.zip"
                Chunk("${voice.alias}-$level", voice, level, file, entries.size, entries.sumOf { it.second.size.toLong() }, zip(entries))
            }
        }
        packManifest = obj(
            "version" to "packs-r${content.revision}-" + sha256(chunks.joinToString { sha256Bytes(it.zip) }).take(8),
            "generatedAt" to isoTime(content.publishedAt),
            "packFormat" to 2,
            "chunkStrategy" to "voice-level",
            "chunks" to chunks.map { chunk ->
                obj(
                    "id" to chunk.id,
                    "voice" to chunk.voice.alias,
                    "voiceId" to chunk.voice.id,
                    "locale" to chunk.voice.locale,
                    "level" to chunk.level,
                    "archive" to obj(
                        "file" to chunk.file,
                        "urlPath" to "/api/v2/audio-packs/files/${chunk.file}",
                        "sizeBytes" to chunk.zip.size.toLong(),
                        "sha256" to sha256Bytes(chunk.zip),
                    ),
                    "totalClips" to chunk.clips,
                    "totalSizeBytes" to chunk.clipBytes,
                )
            },
            "source" to obj(
                "manifestVersion" to version,
                "manifestFile" to "manifest.json",
                "format" to "ogg",
                "totalClips" to clips.size,
                "totalSizeBytes" to clips.values.sumOf { it.size.toLong() },
            ),
        )
        builtFor = content.revision
    }

    /** A pack archive: the clip manifest at the root, then `<level>/<voice>/<wordId>_<clipType>.ogg`. */
    private fun zip(entries: List<Pair<String, ByteArray>>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            (listOf("manifest.json" to manifest.toString().toByteArray()) + entries).forEach { (name, data) ->
                zip.putNextEntry(ZipEntry(name).apply { time = server.content.publishedAt })
                zip.write(data)
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** A sine tone in the voice's pitch, longer for longer texts, with short fades. */
    private fun tone(hertz: Double, text: String): ByteArray {
        val count = (SAMPLE_RATE * (0.2 + 0.02 * text.length).coerceAtMost(1.5)).toInt()
        val fade = SAMPLE_RATE / 50
        return ByteArray(count) { i ->
            val envelope = min(1.0, min(i, count - 1 - i).toDouble() / fade)
            (90 * envelope * sin(2 * PI * hertz * i / SAMPLE_RATE)).roundToInt().toByte()
        }
    }

    companion object {
        const val SAMPLE_RATE = 8000
        val CLIP_BITS = listOf("word", "plural", "present", "praterit", "perfekt", "ex0", "ex1", "ex2", "ex3", "rektion")
            .withIndex().associate { (bit, type) -> type to (1 shl bit) }
    }
}

internal fun sha256Bytes(bytes: ByteArray): String = hex(java.security.MessageDigest.getInstance("SHA-256").digest(bytes))

/** Ogg-encapsulated FLAC (Xiph's mapping), mono 8-bit at [Audio.SAMPLE_RATE], verbatim subframes. */
internal object OggFlac {
    private const val BLOCK = 4096

    fun encode(samples: ByteArray, title: String, serial: Int): ByteArray {
        val out = ByteArrayOutputStream()
        var sequence = 0
        fun page(packet: ByteArray, granule: Long, flags: Int) {
            val lacing = List(packet.size / 255) { 255 } + (packet.size % 255)
            val page = ByteBuffer.allocate(27 + lacing.size + packet.size).order(ByteOrder.LITTLE_ENDIAN)
                .put("OggS".toByteArray()).put(0).put(flags.toByte()).putLong(granule).putInt(serial).putInt(sequence++).putInt(0)
                .put(lacing.size.toByte()).put(ByteArray(lacing.size) { lacing[it].toByte() }).put(packet)
                .array()
            ByteBuffer.wrap(page, 22, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(oggCrc(page))
            out.write(page)
        }
        // The six zero bytes are STREAMINFO's minimum and maximum frame sizes. The last 16 bytes,
        // left zero by allocate, are the MD5 of the audio. FLAC reads zero in these fields as
        // "unknown", so decoders skip the MD5 check. A full FLAC encoder fills in all three.
        val streamInfo = ByteBuffer.allocate(34)
            .putShort(BLOCK.toShort()).putShort(BLOCK.toShort())
            .put(ByteArray(6))
            // 20 bits sample rate, 3 bits channels - 1, 5 bits bits-per-sample - 1, 36 bits total samples.
            .putLong((Audio.SAMPLE_RATE.toLong() shl 44) or (0L shl 41) or (7L shl 36) or samples.size.toLong())
            .array()
        page(
            byteArrayOf(0x7F) + "FLAC".toByteArray() + byteArrayOf(1, 0, 0, 1) + "fLaC".toByteArray() + blockHeader(false, 0, 34) + streamInfo,
            0,
            0x02,
        )
        val vendor = "wortkessel stand-in".toByteArray()
        val comment = "TITLE=$title".toByteArray()
        val comments = le32(vendor.size) + vendor + le32(1) + le32(comment.size) + comment
        page(blockHeader(true, 4, comments.size) + comments, 0, 0)
        var offset = 0
        var frame = 0
        while (offset < samples.size) {
            val count = min(BLOCK, samples.size - offset)
            page(frame(frame++, samples, offset, count), (offset + count).toLong(), if (offset + count == samples.size) 0x04 else 0)
            offset += count
        }
        return out.toByteArray()
    }

    private fun frame(number: Int, samples: ByteArray, offset: Int, count: Int): ByteArray {
        require(number < 128) { "frame numbers above 127 need longer UTF-8 coding" }
        // Sync, fixed blocking; block size as 16 bits at the end, 8 kHz; mono, 8 bits per sample.
        val header = byteArrayOf(0xFF.toByte(), 0xF8.toByte(), 0x74, 0x02, number.toByte(), ((count - 1) shr 8).toByte(), (count - 1).toByte())
        val body = header + crc8(header).toByte() + 0x02.toByte() + samples.copyOfRange(offset, offset + count)
        val crc = crc16(body)
        return body + byteArrayOf((crc shr 8).toByte(), crc.toByte())
    }

    private fun blockHeader(last: Boolean, type: Int, length: Int) =
        byteArrayOf(((if (last) 0x80 else 0) or type).toByte(), (length shr 16).toByte(), (length shr 8).toByte(), length.toByte())

    private fun le32(value: Int) = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()

    private fun crc8(data: ByteArray) = data.fold(0) { acc, byte ->
        var crc = acc xor (byte.toInt() and 0xFF)
        repeat(8) { crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1 }
        crc and 0xFF
    }

    private fun crc16(data: ByteArray) = data.fold(0) { acc, byte ->
        var crc = acc xor ((byte.toInt() and 0xFF) shl 8)
        repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x8005 else crc shl 1 }
        crc and 0xFFFF
    }

    private fun oggCrc(data: ByteArray) = data.fold(0) { acc, byte ->
        var crc = acc xor ((byte.toInt() and 0xFF) shl 24)
        repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
        crc
    }
}

internal fun StandInServer.audioRoutes() {
    fun clipRequest(call: StandInServer.Call): Triple<Audio.Voice, WordEntry?, String> {
        val voice = audio.voice(call.str("voice"))
        val clipType = call.str("clipType")?.takeIf { it in Audio.CLIP_BITS }
        val wordId = call.str("wordId")?.takeIf { it.isNotBlank() }
        if (voice == null || clipType == null || wordId == null) {
            throw ApiFailure(400, "invalid_audio_request", "wordId, a known clipType and a known voice are required")
        }
        return Triple(voice, content.wordById(wordId), clipType)
    }

    route("GET", "/api/v2/audio/manifest") { call ->
        requireFeature(call.requireUser(), "neuralAudio")
        jsonReply(audio.manifest())
    }

    route("POST", "/api/v2/audio/download-url") { call ->
        requireFeature(call.requireUser(), "neuralAudio")
        val (voice, word, clipType) = clipRequest(call)
        // Only the plain clip exists; pronunciation variants are never generated here.
        if (word == null || !call.str("pronunciation").isNullOrEmpty() || audio.clip(voice, word.id, clipType) == null) {
            throw ApiFailure(404, "clip_not_found", "No such clip")
        }
        val level = word.id.substringAfterLast('-')
        jsonReply(obj("url" to signedUrl("/api/v2/audio/clips/$level/${voice.alias}/${word.id}_$clipType.ogg")))
    }

    route("GET", "/api/v2/audio/clips/{level}/{voice}/{file}") { call ->
        checkSignedUrl(call)
        val voice = audio.voice(call.params[1])
        val name = call.params[2].removeSuffix(".ogg")
        val bytes = voice?.let { audio.clip(it, name.substringBeforeLast('_'), name.substringAfterLast('_')) }
            ?: throw ApiFailure(404, "clip_not_found", "No such clip")
        Reply(200, bytes, contentType = "audio/ogg")
    }

    route("POST", "/api/v1/audio/missing") { call ->
        call.requireUser()
        val items = (call.body["items"] as? kotlinx.serialization.json.JsonArray)?.map { it as? JsonObject ?: obj() } ?: listOf(call.body)
        val keys = items.map { item ->
            val clipType = item.str("clipType")?.takeIf { it in Audio.CLIP_BITS }
            val wordId = item.str("wordId")?.takeIf { it.isNotBlank() }
            val voice = item.str("voice")?.takeIf { it.isNotBlank() }
            if (clipType == null || wordId == null || voice == null) {
                throw ApiFailure(400, "invalid_audio_request", "wordId, a known clipType and a voice are required")
            }
            "$voice:$wordId:$clipType"
        }
        state.missingAudio += keys
        jsonReply(obj("ok" to true, "recorded" to keys.size))
    }

    route("POST", "/api/v1/audio/request-generation") { call ->
        val user = call.requireUser()
        requireFeature(user, "neuralAudio")
        val (voice, word, clipType) = clipRequest(call)
        val wordId = call.str("wordId")!!
        val requests = state.data(user.id).audioRequests
        requests.firstOrNull { it.str("wordId") == wordId && it.str("clipType") == clipType && it.str("voice") == voice.alias }
            ?.let { return@route jsonReply(obj("id" to it.str("id"), "status" to it.str("status"), "alreadyRequested" to true)) }
        // A clip the content has is ready at once; anything else waits for a generator this server doesn't have.
        val status = if (word != null && audio.clip(voice, wordId, clipType) != null) "done" else "pending"
        val request = obj("id" to "agr_${state.nextId++}", "wordId" to wordId, "clipType" to clipType, "voice" to voice.alias, "status" to status)
        requests += request
        jsonReply(obj("id" to request.str("id"), "status" to status, "alreadyRequested" to false))
    }

    route("GET", "/api/v1/audio/request-generation/mine") { call ->
        jsonReply(obj("items" to state.data(call.requireUser().id).audioRequests))
    }

    route("GET", "/api/v2/audio-packs/manifest") { call ->
        requireFeature(call.requireUser(), "offlineAudioPacks")
        jsonReply(audio.packManifest())
    }

    route("POST", "/api/v2/audio-packs/download-url") { call ->
        requireFeature(call.requireUser(), "offlineAudioPacks")
        val chunk = call.str("file")?.let { audio.chunk(it) } ?: throw ApiFailure(404, "archive_not_found", "No such archive")
        jsonReply(obj("url" to signedUrl("/api/v2/audio-packs/files/${chunk.file}")))
    }

    route("GET", "/api/v2/audio-packs/files/{file}") { call ->
        checkSignedUrl(call)
        val chunk = audio.chunk(call.params[0]) ?: throw ApiFailure(404, "archive_not_found", "No such archive")
        Reply(200, chunk.zip, contentType = "application/zip")
    }

    // The pronunciation model (GermanPhonemeCTC-v1.onnx, 241 MB) is not to be had, so it is never served.
    route("GET", "/audio-packs/models/{file}") { _ ->
        throw ApiFailure(404, "model_not_available", "The pronunciation model is not available")
    }
}
