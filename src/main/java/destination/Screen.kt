package destination

/**
 * 設定画面から開く画面とそのルート。
 */
enum class Screen(val route: String) {
    /**
     * Each route must equal the string its destination is registered under.
     */
    Account("account"),
    Security("security"),
    Privacy("privacy_settings"),
    Notifications("notification_configuration"),
    ChatThemes("app_settings_chat_themes_route"),
}
