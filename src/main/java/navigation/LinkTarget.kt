package navigation

/**
 * メニューの項目から開く先。WebPage は "web_view/{key}"、Navigation の "oss" は OSS ライセンスの画面。
 * 残りはアクティビティ画面の項目の遷移先 (引数は "/" 区切りで後ろに付ける)。
 */
enum class LinkTarget(val route: String) {
    /**
     * route is only a prefix. Arguments go after "/", e.g. web_view/{key}.
     */
    WebPage("web_view"),
    Navigation("oss"),
    Points("point_history_route"),
    Follow("following_list"),
    CreatedAccounts("creating_ai_list"),
    BlockedAccounts("blocking_list"),
    RalneDor("hidden_chat_list"),
    MutedChats("mute_chat_list"),
    JoinedGroupChats("joined_group"),
    YourData("my_data"),
}
