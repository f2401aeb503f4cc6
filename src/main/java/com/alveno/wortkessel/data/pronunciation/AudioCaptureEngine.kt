/*
 * Records mono 16-bit PCM from the microphone on a background coroutine and reports the outcome
 * through a callback. start checks the RECORD_AUDIO permission, then sizes and opens an
 * AudioRecord. It reads fixed frames into a preallocated float buffer and feeds each frame's RMS
 * to an EnergyVad. Reading ends when the VAD signals an endpoint, the buffer fills, a read fails
 * or stop is requested. stop and cancel talk to the running loop only through a shared volatile
 * flag and the job.
 */
package com.alveno.wortkessel.data.pronunciation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Захват микрофона для чтения вслух: 16 кГц mono PCM16, до
 * ~8 с. Кадры читаются в фоновой корутине, RMS считается на лету — через
 * [EnergyVad] (ENDPOINT → автоматический стоп при тишине,
 * SPEECH → просто ничего не происходит) — и кладутся в буфер
 * [FloatArray]. Сама только сообщает о событиях
 * «начало»/«готово»/«нет речи»/«ошибка».
 */
class AudioCaptureEngine(
    private val context: Context,
    private val scope: CoroutineScope,
    private val sampleRate: Int = 16_000,
    private val maxSamples: Int = 16_000 * 8,
) {
    /**
     * A successful run sends Started once recording begins, then exactly one of Finished, NoSpeech
     * or Failed; setup failures send only Failed.
     */
    sealed interface Event {
        data object Started : Event
        data class Finished(val samples: FloatArray) : Event
        data object NoSpeech : Event
        data class Failed(val message: String) : Event
    }

    /**
     * Volatile because stop and cancel write these from the caller's thread while the coroutine
     * reads them on Dispatchers.Default.
     */
    @Volatile
    private var job: Job? = null

    @Volatile
    private var stopRequested = false

    @Volatile
    private var generation = 0

    @SuppressLint("MissingPermission") // разрешение проверяется в начале корутины.
    fun start(onEvent: (Event) -> Unit) {
        // Cleared first so a stop from an earlier capture does not end this one before its first
        // read.
        stopRequested = false
        val runGeneration = ++generation
        val previous = job
        job = scope.launch(Dispatchers.Default) {
            previous?.join()
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
            ) {
                onEvent(Event.Failed(tr(R.string.ui_auto_ab73880bd772)))
                return@launch
            }

            val channel = AudioFormat.CHANNEL_IN_MONO
            val encoding = AudioFormat.ENCODING_PCM_16BIT
            val minBuffer = AudioRecord.getMinBufferSize(sampleRate, channel, encoding)
            if (minBuffer <= 0) {
                onEvent(Event.Failed(tr(R.string.ui_auto_86a86ac611c3)))
                return@launch
            }

            // getMinBufferSize returns bytes, so dividing by 2 gives 16-bit samples; at 16000 Hz
            // the floor is 3200 samples, which is 200 ms.
            val frameShorts = max(minBuffer / 2, sampleRate / 5) // ~200 мс на кадр
            // The recorder's internal buffer, in bytes, holds at least two frames: 3200 samples ×
            // 4 bytes = 12800.
            val recorder = try {
                AudioRecord(
                    MediaRecorder.AudioSource.VOICE_RECOGNITION,
                    sampleRate,
                    channel,
                    encoding,
                    max(minBuffer, frameShorts * 4),
                )
            } catch (e: SecurityException) {
                onEvent(Event.Failed("Не удалось открыть микрофон"))
                return@launch
            } catch (e: Exception) {
                onEvent(Event.Failed(tr(R.string.ui_auto_ab048b730be1)))
                return@launch
            }
            // A constructor that returns without throwing can still leave the recorder unusable,
            // so it is released here before reporting.
            if (recorder.state != AudioRecord.STATE_INITIALIZED) {
                runCatching { recorder.release() }
                onEvent(Event.Failed(tr(R.string.ui_auto_9e59e7e6bdf0)))
                return@launch
            }

            val buffer = FloatArray(maxSamples)
            var written = 0
            val vad = EnergyVad()
            val shortFrame = ShortArray(frameShorts)
            var error: String? = null
            try {
                recorder.startRecording()
                onEvent(Event.Started)
                while (!stopRequested && generation == runGeneration) {
                    val read = recorder.read(shortFrame, 0, shortFrame.size)
                    if (read < 0) {
                        error = tr(R.string.ui_format_3a86677ad92e, read)
                        break
                    }
                    if (read == 0) continue
                    var sum = 0.0
                    for (i in 0 until read) {
                        // Dividing by 32768 maps shorts into -1..~1; samples past maxSamples still
                        // count toward RMS but are not stored.
                        val value = shortFrame[i] / 32768f
                        if (written < maxSamples) buffer[written++] = value
                        sum += (value * value).toDouble()
                    }
                    val rms = sqrt(sum / read).toFloat()
                    // For a full 3200-sample frame at 16000 Hz this is 200 ms.
                    val frameMs = (read.toDouble() / sampleRate * 1000.0)
                    if (vad.process(rms, frameMs) == EnergyVad.Decision.ENDPOINT) break
                    if (written >= maxSamples) break
                }
            } catch (e: Exception) {
                // Сбой записи — завершаем её и отдаём то, что успели собрать.
            } finally {
                // Each call is wrapped separately, so release still runs if stop throws.
                runCatching { recorder.stop() }
                runCatching { recorder.release() }
            }

            if (!isActive) return@launch
            // A read error wins over any samples already collected.
            error?.let {
                onEvent(Event.Failed(it))
                return@launch
            }
            // Audio alone is not enough: NoSpeech is sent unless the VAD armed at least once.
            if (!vad.sawSpeech || written == 0) {
                onEvent(Event.NoSpeech)
            } else {
                // Trims the 8-second buffer to the samples actually written.
                onEvent(Event.Finished(buffer.copyOf(written)))
            }
        }
    }

    /**
     * Takes effect only after the current read returns, up to one frame later.
     */
    fun stop() {
        stopRequested = true
    }

    /**
     * Sets the flag as well, so the read loop ends even though it never suspends.
     */
    fun cancel() {
        stopRequested = true
        job?.cancel()
        job = null
    }
}
