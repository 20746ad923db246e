package menu

/**
 * ユーザープロフィール画面で表示中のメニュー
 */
enum class UserProfileMenu {
    /**
     * ROOT is the top level. Each other value names the sub-menu currently open on the profile
     * screen.
     */
    ROOT,
    VOICE_CONFIGURATION,
    PRIVACY_SETTINGS,
    FOLLOW_REQUEST,
    DELETE_ACCOUNT,
}
