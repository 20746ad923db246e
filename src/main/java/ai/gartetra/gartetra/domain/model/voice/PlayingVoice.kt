package ai.gartetra.gartetra.domain.model.voice

import android.net.Uri

/**
 * 再生するボイス
 *
 * @property id 再生元 (メッセージ, データ, 通話) の ID
 * @property uri 音声ファイルの場所
 * @property type 再生元の種類
 * @property isForce 再生中のボイスを止めて再生するか
 * @property singleShot 自動再生で続けて再生しないか
 */
data class PlayingVoice(
    val id: String,
    val uri: Uri,
    val type: VoiceSourceType,
    val isForce: Boolean,
    val singleShot: Boolean,
)
