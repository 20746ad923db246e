package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

/**
 * AIプロフィール画面で表示中のメニュー (サブ画面) です。
 */
enum class AIProfileMenu {
    /**
     * The top-level menu; the other entries are sub-screens opened from it.
     */
    ROOT,
    REPLY_TIME,
    MESSAGE_CONFIGURATION,
    VOICE_CONFIGURATION,
    PRIVACY_SETTINGS,
    FOLLOW_REQUEST,
    DELETE,
}

/**
 * AIプロフィール画面の表示モード (表示・編集・ハッシュタグ追加) です。
 */
enum class AIProfileState {
    MAIN,
    EDIT,
    HASHTAG_ADD,
}
