package about

/**
 * ヘルプ・アプリについて画面の一覧の項目。
 */
sealed class AboutItem {
    /** 区切り線。 */
    object Divider : AboutItem()

    /** 見出し。 */
    data class Header(val text: String) : AboutItem()

    /** アプリのバージョン。 */
    data class Version(val text: String) : AboutItem()

    /** アプリ内のウェブ画面 (web_view/{key}) で開くリンク。 */
    data class Link(val text: String, val url: String) : AboutItem()

    /** タップで実行する操作。 */
    data class Action(val text: String, val action: () -> Unit) : AboutItem()

    /** 外部のブラウザで開くリンク。 */
    data class Unsupported(val text: String, val url: String) : AboutItem()
}
