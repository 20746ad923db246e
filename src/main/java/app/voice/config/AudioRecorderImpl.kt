/*
 * Records mono 16-bit PCM at 44100 Hz from the microphone into a raw file in filesDir, then wraps
 * it in a WAV header as a second file. start schedules a timeout task, opens an AudioRecord and
 * then blocks its calling thread, copying samples until the record leaves RECORDING. That loop
 * ends only when another thread stops the record, for example through stop(). audioRecord, timer
 * and buffer are shared by both calls.
 */
package app.voice.config

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Timer

internal class AudioRecorderImpl(val context: Context) : AudioRecorder {
    /**
     * Minimum buffer size for this rate, channel and encoding; it is both the read chunk and the
     * AudioRecord's buffer size.
     */
    val bufferSize =
        AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT)
    val buffer = ByteArray(bufferSize)
    var audioRecord: AudioRecord? = null
    var timer: Timer? = null

    override fun start(onTimeout: (File) -> Unit) {
        timer?.cancel()
        // Runs the task once, 10000 ms (10 s) after start, on the Timer's own thread.
        timer = Timer().also { it.schedule(RecordingTimeoutTask(this, onTimeout), 10000L) }

        val file = wavFile(isTmp = true)
        if (file.exists()) file.delete()
        file.createNewFile()
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                this.context,
                "android.permission.RECORD_AUDIO"
            ) == PackageManager.PERMISSION_GRANTED
        ) this.audioRecord = AudioRecord(
            AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize
        ).also { it.startRecording() }
        else throw SecurityException()

        file.outputStream().use { writer ->
            while (audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                // read returns a byte count or a negative error code, so only positive counts
                // reach the file.
                val bytesRead = audioRecord!!.read(buffer, 0, bufferSize)
                if (bytesRead > 0) writer.write(buffer, 0, bytesRead)
            }
        }
    }

    override fun stop(): File? {
        timer?.cancel()
        // Returns null when nothing is recording, for example on a second stop call.
        if (audioRecord?.recordingState != AudioRecord.RECORDSTATE_RECORDING) return null
        audioRecord?.stop()
        val rawFile = wavFile(isTmp = true)
        val wavFile = wavFile(isTmp = false)
        if (wavFile.exists()) wavFile.delete()
        wavFile.createNewFile()

        // Header fields first, then the raw recorded samples
        val writer = wavFile.outputStream()
        writer.write("RIFF".toByteArray())
        // The RIFF size is the data length plus the 36 header bytes after this field, so one
        // second of audio (88200 bytes) gives 88236.
        writer.write(intBytes(rawFile.length().toInt() + 36))
        writer.write("WAVE".toByteArray())
        writer.write("fmt ".toByteArray())
        writer.write(intBytes(16))
        writer.write(shortBytes(1))
        writer.write(shortBytes(CHANNELS.toShort()))
        writer.write(intBytes(SAMPLE_RATE))
        // Byte rate is 44100 * 1 * 16 / 8 = 88200, and block align below is 1 * 16 / 8 = 2 bytes.
        writer.write(intBytes(SAMPLE_RATE * CHANNELS * 16 / 8))
        writer.write(shortBytes((CHANNELS * 16 / 8).toShort()))
        writer.write(shortBytes(16))
        writer.write("data".toByteArray())
        writer.write(intBytes(rawFile.length().toInt()))
        writer.write(ByteArrayOutputStream().also { raw ->
            rawFile.inputStream().use { reader ->
                val buffer = ByteArray(1024)
                while (true) {
                    val bytesRead = reader.read(buffer)
                    if (bytesRead == -1) break
                    raw.write(buffer, 0, bytesRead)
                }
            }
        }.toByteArray())
        writer.close()
        return wavFile
    }

    /**
     * isTmp true gives input.wav, which holds headerless samples; false gives output.wav, the
     * finished WAV.
     */
    fun wavFile(isTmp: Boolean) = File(
        this.context.filesDir.absolutePath + if (isTmp) "/input.wav" else "/output.wav"
    )

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val CHANNELS = 1
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        private const val AUDIO_SOURCE = MediaRecorder.AudioSource.MIC

        @JvmStatic
        fun intBytes(int: Int) = ByteArray(4) { (int shr it * 8 and 0xFF).toByte() }

        @JvmStatic
        fun shortBytes(short: Short) = byteArrayOf(
            (short.toInt() and 0xFF).toByte(), (short.toInt() shr 8 and 0xFF).toByte()
        )
    }
}
