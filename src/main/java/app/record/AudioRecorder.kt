package app.record

import app.cache.CacheUtil

import java.io.File

/**
 * 音频录制管理器，负责录音的启动和释放。
 */
class AudioRecorder {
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
