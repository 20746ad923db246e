package startup

/** 起動時の確認の結果。 */
object StartupCheck {
    /** バージョン確認の結果: そのまま認証へ進む / 更新を勧める / 更新しないと使えない。 */
    enum class AppLaunchState { AUTHENTICATE, UPDATE_REQUIRED, FORCE_UPDATE_REQUIRED }
}
