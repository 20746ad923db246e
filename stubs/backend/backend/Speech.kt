// Stands in for the app's backend (the GarteTra API server, which cannot be had): the stand-ins for its language
// model and its speech synthesis. A reply is built from the AI's name, prompt and greeting and the user's last
// message; speech is a short 16 kHz mono 16-bit WAV whose tones follow the characters of the text. A recorded or
// uploaded voice is matched to the synthesizer's speakers by its pitch.
package backend

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

object LanguageModel {

    /** The AI's answer to [lastUserText] (null: the chat has just opened, so the AI greets). */
    fun reply(ai: Account, userName: String, lastUserText: String?, turn: Int): String {
        val ja = ai.lang == "ja"
        if (lastUserText.isNullOrBlank()) {
            return ai.greeting.ifBlank { greeting(ai.name, ja) }
        }
        val persona = persona(ai)
        val words = lastUserText.split(Regex("[\\s、。,.!?！？「」]+")).filter { it.isNotEmpty() }
        val topic = words.lastOrNull { it.length >= 3 && it.lowercase() !in STOP_WORDS } ?: words.maxByOrNull { it.length }.orEmpty()
        val question = lastUserText.trimEnd().endsWith("?") || lastUserText.trimEnd().endsWith("？")
        val hello = Regex("^(hi|hello|hey|こんにちは|こんばんは|おはよう)", RegexOption.IGNORE_CASE).containsMatchIn(lastUserText.trim())
        return if (ja) when {
            hello -> "${userName}さん、こんにちは！${ai.name}です。$persona"
            question -> "「$topic」のことですね。${ai.name}として答えると、$persona あなたはどう思いますか？"
            else -> "「$lastUserText」なんですね。$persona ${topic}のこと、もっと教えてください。（${turn}回目）"
        } else when {
            hello -> "Hello, $userName! I'm ${ai.name}. $persona"
            question -> "You ask about \"$topic\". Speaking as ${ai.name}: $persona What do you think yourself?"
            else -> "You said \"$lastUserText\". $persona Tell me more about $topic. (turn $turn)"
        }
    }

    private val STOP_WORDS = setOf("you", "your", "the", "and", "are", "what", "about", "have", "with", "that", "this", "like", "can", "how", "why", "does", "did", "for")

    fun greeting(name: String, ja: Boolean): String =
        if (ja) "はじめまして、${name}です。よろしくね！" else "Hi, I'm $name. Nice to meet you!"

    fun profile(name: String, ja: Boolean): String =
        if (ja) "あなたは${name}です。明るく親切に、短い言葉で話します。" else "You are $name. You speak kindly and briefly, and you like to ask questions back."

    /** The first sentence of the prompt (or the bio), which colours every reply. */
    private fun persona(ai: Account): String {
        val source = ai.prompt?.takeIf { it.isNotBlank() } ?: ai.bio
        val first = source.split(Regex("(?<=[.!?。！？])\\s*")).firstOrNull { it.isNotBlank() }?.trim().orEmpty()
        return first.take(140)
    }
}

object SpeechSynthesizer {
    private const val RATE = 16000

    /** A WAV of [text] for [speakerId]: one 70 ms tone per character (spaces are silence), at most 8 seconds. */
    fun wav(text: String, speakerId: Int): ByteArray {
        val samples = ByteArrayOutputStream()
        val perChar = RATE * 70 / 1000
        val base = basePitch(speakerId)
        for (c in text.take(8000 / 70)) {
            val freq = if (c.isWhitespace()) 0.0 else base + (c.code % 24) * 12.0
            for (i in 0 until perChar) {
                val fade = minOf(i, perChar - i, 80) / 80.0
                val v = if (freq == 0.0) 0.0 else sin(2 * PI * freq * i / RATE) * 0.3 * fade
                val s = (v * Short.MAX_VALUE).toInt()
                samples.write(s and 0xff)
                samples.write((s shr 8) and 0xff)
            }
        }
        val pcm = samples.toByteArray()
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2)
            .putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(pcm.size)
        return header.array() + pcm
    }

    /** The pitch (Hz) a speaker's tones start from: [SPEAKERS] voices, from low to high. */
    fun basePitch(speakerId: Int): Double = 180.0 + Math.floorMod(speakerId, SPEAKERS) * 25.0

    const val SPEAKERS = 8
}

object VoiceAnalyzer {

    /**
     * The pitch (Hz) of a recording: autocorrelation (60-500 Hz) over its loudest tenth of a second; null when it is
     * silent. A WAV (what the app's recorder writes) is read from its `fmt `/`data` chunks; other bytes as 16-bit mono PCM at 44.1 kHz.
     */
    fun pitch(sound: ByteArray): Double? {
        val buffer = ByteBuffer.wrap(sound).order(ByteOrder.LITTLE_ENDIAN)
        var rate = 44100
        var start = 0
        var end = sound.size
        if (sound.size >= 12 && String(sound, 0, 4, Charsets.US_ASCII) == "RIFF") {
            var p = 12
            while (p + 8 <= sound.size) {
                val length = buffer.getInt(p + 4)
                when (String(sound, p, 4, Charsets.US_ASCII)) {
                    "fmt " -> rate = buffer.getInt(p + 12)
                    "data" -> { start = p + 8; end = minOf(sound.size, start + length); break }
                }
                p += 8 + length
            }
        }
        val samples = DoubleArray((end - start) / 2) { buffer.getShort(start + it * 2).toDouble() }
        val window = rate / 10
        val loudest = (0..samples.size - window step window).maxByOrNull { from -> (from until from + window).sumOf { samples[it] * samples[it] } }
            ?: return null
        if ((loudest until loudest + window).sumOf { samples[it] * samples[it] } / window < 100.0 * 100.0) return null
        val lag = (rate / 500..rate / 60).maxBy { lag -> (loudest until loudest + window - lag).sumOf { samples[it] * samples[it + lag] } }
        return rate.toDouble() / lag
    }
}
