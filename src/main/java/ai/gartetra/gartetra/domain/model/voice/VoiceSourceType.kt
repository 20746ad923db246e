package ai.gartetra.gartetra.domain.model.voice

/** 再生するボイスの出どころ (チャットのメッセージ, AI データ, 通話) */
enum class VoiceSourceType {
    /**
     * Entry names are lowercase, and valueOf and name use this exact spelling, so renaming an
     * entry changes both.
     */
    message,
    data,
    call,
}
