package ai.gartetra.gartetra.domain.model.voice

/** 選択候補として並ぶボイス (話者 ID とサンプル音声の URL) */
data class Voice(
    val speakerId: Int,
    val voiceUrl: String,
) {
    /** サンプル音声の URL ([voiceUrl] と同じ) */
    val fileUrl: String
        get() = voiceUrl
}
