package com.alveno.wortkessel.ui.components.kessel3d

import android.content.Context
import kotlinx.serialization.json.Json
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.zip.InflaterInputStream

/**
 * The decompressed mascot: a typed manifest plus one raw little-endian blob
 * that the data is sliced out of by byte range.
 */
class K3dAssets(
    val manifest: K3dManifest,
    val blob: ByteBuffer,
) {

    /** The blob read as 32-bit floats. */
    val floats: FloatBuffer = blob.duplicate().order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer()

    /** One float at a byte offset plus a float index. */
    fun float(offset: Int, index: Int): Float = floats[offset / 4 + index]

    /** Copies range[1] floats starting at byte offset range[0]. */
    fun floatArray(range: List<Int>): FloatArray {
        val out = FloatArray(range[1])
        // A duplicate keeps the shared buffer's position untouched, so concurrent readers don't
        // disturb each other. The byte offset must be a multiple of 4. If fewer than range[1]
        // floats remain, get throws.
        floats.duplicate().let { view ->
            view.position(range[0] / 4)
            view.get(out)
        }
        return out
    }

    /** A little-endian view of [length] bytes of the blob starting at [offset]. */
    fun slice(offset: Int, length: Int): ByteBuffer =
        blob.duplicate().order(ByteOrder.LITTLE_ENDIAN)
            .apply { position(offset); limit(offset + length) }
            .slice().order(ByteOrder.LITTLE_ENDIAN)

    /** Reads one 32-bit int at a byte offset plus an element index. */
    fun uint(offset: Int, index: Int): Int =
        blob.getInt(offset + index * 4)

    companion object {
        private val json = Json {
            // Unknown keys in the manifest are ignored.
            ignoreUnknownKeys = true
        }

        // Volatile lets the unlocked read below see a fully built instance; the second check
        // inside the lock stops two threads loading twice.
        @Volatile
        private var cached: K3dAssets? = null

        /**
         * The one mascot instance in memory for the whole process.
         *
         * Caches the *success* only: a failed load retries on the next call.
         */
        fun shared(context: Context): K3dAssets? {
            cached?.let { return it }
            return synchronized(this) {
                cached ?: runCatching {
                    // The application context keeps the process-wide cache from holding on to an
                    // Activity.
                    val assets = context.applicationContext.assets
                    val manifest = assets.open("mascot3d/kessel3d.json")
                        .use { String(it.readBytes(), Charsets.UTF_8) }
                    val compact = assets.open("mascot3d/kessel3d.pack.z")
                        .use { stream -> InflaterInputStream(stream).use { it.readBytes() } }
                    // Any exception, including out-of-range chunk reads, ends up as null here.
                    parse(manifest, compact)
                }.getOrNull().also { cached = it }
            }
        }

        fun parse(manifestJson: String, compact: ByteArray): K3dAssets {
            val manifest = json.decodeFromString(K3dManifest.serializer(), manifestJson)
            return K3dAssets(manifest, unpack(compact, manifest))
        }

        /**
         * Expands the packed chunks into a direct little-endian buffer of
         * `expandedSize` bytes. Chunks with fewer than five entries, chunks
         * running past the end and unknown op codes are skipped.
         */
        fun unpack(compact: ByteArray, manifest: K3dManifest): ByteBuffer {
            // Only absolute gets and puts are used, so neither buffer's position ever moves.
            val src = ByteBuffer.wrap(compact).order(ByteOrder.LITTLE_ENDIAN)
            // A direct buffer starts zeroed, so skipped chunks and gaps read as 0.
            val out = ByteBuffer.allocateDirect(manifest.expandedSize).order(ByteOrder.LITTLE_ENDIAN)
            for (chunk in manifest.chunks) {
                if (chunk.size < 5) continue
                // Chunk layout is [dst byte, element count, op, src byte, aux]. Every op writes 4
                // bytes per element, e.g. dst 16 with count 3 ends at 28.
                val dstEnd = chunk[0] + chunk[1] * 4
                if (dstEnd > manifest.expandedSize) continue
                val dst = chunk[0]
                val srcAt = chunk[3]
                val aux = chunk[4]
                when (chunk[2]) {
                    0 -> for (i in 0 until chunk[1]) {
                        out.putFloat(dst + i * 4, halfToFloat(src.getShort(srcAt + i * 2)))
                    }

                    1 -> for (i in 0 until chunk[1]) {
                        out.putInt(dst + i * 4, src.getInt(srcAt + i * 4))
                    }

                    // Zero-extends, so 0xFFFF becomes 65535, not -1.
                    2 -> for (i in 0 until chunk[1]) {
                        out.putInt(dst + i * 4, src.getShort(srcAt + i * 2).toInt() and 0xffff)
                    }

                    3 -> for (i in 0 until chunk[1]) {
                        out.putInt(dst + i * 4, src.getInt(srcAt + i * 4))
                    }

                    // aux 16-bit vertex indices come first, then aux x 3 halves. Each index picks
                    // a 3-float group at dst, and unlisted vertices keep zero.
                    4 -> {
                        var compIdx = srcAt + aux * 2
                        for (v in 0 until aux) {
                            val tri = (src.getShort(srcAt + v * 2).toInt() and 0xffff) * 3
                            for (c in 0 until 3) {
                                out.putFloat(dst + (tri + c) * 4, halfToFloat(src.getShort(compIdx)))
                                compIdx += 2
                            }
                        }
                    }
                }
            }
            return out
        }

        /** Widen one IEEE-754 binary16 to a float. */
        fun halfToFloat(half: Short): Float {
            // The mask stops sign extension of the short.
            val h = half.toInt() and 0xffff
            val sign = (h and 0x8000) shl 16
            val exponent = (h ushr 10) and 0x1f
            val mantissa = h and 0x3ff

            val bits = when (exponent) {
                0 -> if (mantissa == 0) {
                    sign
                } else {
                    // Subnormal: renormalise into a float normal.
                    var m = mantissa
                    // Shifts until the implicit bit reaches bit 10. For mantissa 1, e ends at 9,
                    // giving exponent 103, which is 2^-24.
                    var e = -1
                    while (true) {
                        e += 1
                        m = m shl 1
                        if ((m and 0x400) != 0) break
                    }
                    sign or ((127 - 15 - e) shl 23) or ((m and 0x3ff) shl 13)
                }

                // Inf and NaN keep their mantissa, so NaN stays NaN.
                0x1f -> sign or 0x7f800000 or (mantissa shl 13)
                else -> sign or ((exponent + (127 - 15)) shl 23) or (mantissa shl 13)
            }
            return java.lang.Float.intBitsToFloat(bits)
        }
    }
}
