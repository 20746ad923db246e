package navigation

/**
 * メニューの項目から開く先。WebPage は "web_view/{key}"、Navigation の "oss" は OSS ライセンスの画面。
 */
enum class LinkTarget(val route: String) {
    WebPage("web_view"),
    Navigation("oss"),
}
