package about

/** About 画面のメニュー項目の種類: 見出し、アプリ内の Web ページ、外部リンク、画面遷移。 */
enum class MenuItemType { TITLE, WEB_VIEW, EXTERNAL_LINK, NAVIGATION }
