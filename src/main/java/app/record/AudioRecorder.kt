package app.record

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import app.cache.CacheUtil
import com.talvaro.podcast.lame.LameUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

/**
 * 音频录制管理器，负责录音的启动和释放。
 *
 * Records 16 kHz mono 16-bit PCM from the microphone and encodes it to mp3 with LAME
 * ([LameUtil]); when the native encoder is not available the PCM is written as wav instead.
 * Every event reaches [recorderCallback] on the main thread.
 */
class AudioRecorder(private val recorderCallback: RecorderCallback) {

    interface RecorderCallback {
        fun onRecordStarted()

        /** [file] is the recording; [extension] is "mp3" or "wav". */
        fun onRecordFinished(file: File, extension: String)

        /** The recording was stopped after [alreadyTime] ms, below the minimum; it is dropped. */
        fun onTooShort(alreadyTime: Long)

        fun onProgress(alreadyTime: Long)

        fun onError(error: String)
    }

    /**
     * Relays the recording thread's events to [recorderCallback] on the main thread. stop() is the
     * request to end the recording that the maximum length makes; resume() returns the screen to
     * idle after a too-short recording.
     */
    private val callback = object {
        fun stop() = this@AudioRecorder.stop()
        fun resume(duration: Long) = post { recorderCallback.onTooShort(duration) }
        fun finish(file: File, extension: String) = post { recorderCallback.onRecordFinished(file, extension) }
        fun onError(error: String) = post { recorderCallback.onError(error) }
        fun updateProgress(duration: Long) = post { recorderCallback.onProgress(duration) }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    // One recording at a time: LAME's encoder is global, so a new recording waits for the one
    // before it to end.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    @Volatile
    private var recording = false

    @Volatile
    private var released = false

    /** Counts the recordings started; a recording thread runs only while its number is the last. */
    @Volatile
    private var session = 0
    private var attempts = 0

    private fun post(action: () -> Unit) {
        mainHandler.post { if (!released) action() }
    }

    /**
     * Starts a new recording into the audio-record cache. A recording shorter than [minMs] is
     * dropped (onTooShort); one reaching [maxMs] stops by itself.
     */
    @SuppressLint("MissingPermission")
    fun start(minMs: Long, maxMs: Long) {
        if (recording) return
        recording = true
        val id = ++session
        attempts++
        val retry = attempts > 1
        post { recorderCallback.onRecordStarted() }
        scope.launch {
            try {
                record(minMs, maxMs, retry, id)
            } catch (e: Exception) {
                if (session == id) recording = false
                recordingFailedTask(e)
            }
        }
    }

    /** Ends the recording; the result (or onTooShort) follows from the recording thread. */
    fun stop() {
        recording = false
    }

    /** Stops any recording without results and deletes the recorded audio cache. */
    fun release() {
        released = true
        recording = false
        scope.launch { releaseRecorder() }
    }

    @SuppressLint("MissingPermission")
    private fun record(minMs: Long, maxMs: Long, retry: Boolean, id: Int) {
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val bufferSize = maxOf(minBuffer, SAMPLE_RATE / 10 * 2)
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize
        )
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release()
            throw IllegalStateException("AudioRecord not initialized")
        }
        val dir = CacheUtil.getAudioRecordDir()
        val original = File(dir, "record_${System.currentTimeMillis()}.mp3")
        val encoder = Mp3Encoder.create()
        val pcmFile = File(dir, original.nameWithoutExtension + ".pcm")
        val out = FileOutputStream(if (encoder != null) original else pcmFile)
        val pcm = ShortArray(bufferSize / 2)
        val mp3 = ByteArray((7200 + pcm.size * 1.25).toInt())
        var samples = 0L
        var encodeFailed = false
        try {
            audioRecord.startRecording()
            while (recording && session == id) {
                val read = audioRecord.read(pcm, 0, pcm.size)
                if (read <= 0) continue
                if (encoder != null) {
                    val n = LameUtil.pcmToMp3Mono(pcm, read, mp3)
                    if (n < 0) {
                        encodeFailed = true
                        break
                    }
                    out.write(mp3, 0, n)
                } else {
                    val bytes = ByteArray(read * 2)
                    for (i in 0 until read) {
                        bytes[2 * i] = (pcm[i].toInt() and 0xFF).toByte()
                        bytes[2 * i + 1] = (pcm[i].toInt() shr 8).toByte()
                    }
                    out.write(bytes)
                }
                samples += read
                val duration = samples * 1000 / SAMPLE_RATE
                updateProgressTask(duration)
                if (duration >= maxMs) stopRecordingTask()
            }
            if (encoder != null && !encodeFailed) {
                val n = LameUtil.flush(mp3)
                if (n > 0) out.write(mp3, 0, n)
            }
        } finally {
            if (session == id) recording = false
            out.close()
            encoder?.close()
            audioRecord.stop()
            audioRecord.release()
        }
        if (released) return
        val duration = samples * 1000 / SAMPLE_RATE
        if (encodeFailed) {
            original.delete()
            conversionFailedTask()
            return
        }
        if (duration < minMs) {
            original.delete()
            pcmFile.delete()
            if (retry) resumeRecordingRetryTask(duration) else resumeRecordingTask(duration)
            return
        }
        val file = if (encoder != null) original else pcmToWav(pcmFile)
        finishRecordingTask(file, original)
    }

    /** Wraps raw 16 kHz mono PCM in a wav header; the pcm file is deleted. */
    private fun pcmToWav(pcmFile: File): File {
        val wav = File(pcmFile.parentFile, pcmFile.nameWithoutExtension + ".wav")
        val dataSize = pcmFile.length().toInt()
        DataOutputStream(FileOutputStream(wav)).use { o ->
            fun le32(v: Int) = o.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun le16(v: Int) = o.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            o.writeBytes("RIFF"); le32(36 + dataSize); o.writeBytes("WAVEfmt ")
            le32(16); le16(1); le16(1); le32(SAMPLE_RATE); le32(SAMPLE_RATE * 2); le16(2); le16(16)
            o.writeBytes("data"); le32(dataSize)
            RandomAccessFile(pcmFile, "r").use { it.channel.transferTo(0, dataSize.toLong(), java.nio.channels.Channels.newChannel(o)) }
        }
        pcmFile.delete()
        return wav
    }

    /** LAME's global encoder state for one recording; null when the native library is missing. */
    private class Mp3Encoder private constructor() {
        fun close() = LameUtil.close()

        companion object {
            fun create(): Mp3Encoder? = try {
                LameUtil.init(SAMPLE_RATE, 1)
                Mp3Encoder()
            } catch (e: LinkageError) {
                null
            }
        }
    }

    companion object {
        const val SAMPLE_RATE = 16000
    }

    /**
     * 释放录音器资源。
     */
    private suspend fun releaseRecorder() {
        // Releasing deletes the recorded audio cache, so the result file must be handed over
        // before this runs.
        CacheUtil.deleteAudioRecord()
    }

    /**
     * 停止录音的任务。
     */
    private fun stopRecordingTask() {
        callback.stop()
    }

    /**
     * 恢复录音的任务。
     *
     * @param duration 时长（毫秒）
     */
    private fun resumeRecordingTask(duration: Long) {
        callback.resume(duration)
    }

    /**
     * 重试恢复录音的任务。
     *
     * @param duration 时长（毫秒）
     */
    private fun resumeRecordingRetryTask(duration: Long) {
        // Same callback as the first resume; retries are not distinguished from the listener's
        // side.
        callback.resume(duration)
    }

    /**
     * 完成录音的任务；文件与原始文件相同时格式为 mp3，否则为 wav。
     *
     * @param file 录音结果文件
     * @param original 原始录音文件
     */
    private fun finishRecordingTask(file: File, original: File) {
        // Matching the original file means no conversion was done, so it stays mp3; a different
        // file is the converted wav.
        callback.finish(file, if (file == original) "mp3" else "wav")
    }

    /**
     * 转换失败的任务。
     */
    private fun conversionFailedTask() {
        callback.onError("转换失败")
    }

    /**
     * 更新录音进度的任务。
     *
     * @param duration 当前录音时长（毫秒）
     */
    private fun updateProgressTask(duration: Long) {
        callback.updateProgress(duration)
    }

    /**
     * 录音失败的处理。
     *
     * @param e 发生的异常
     */
    private fun recordingFailedTask(e: Exception) {
        // The message may be null, which is appended as the text "null".
        callback.onError("录音失败: " + e.message)
    }
}
