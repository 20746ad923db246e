package deeplink

/**
 * 共有リンク (`https://app.example/links/{種類}/{ID}`) の種類。[app.ui.DeepLinkHandler] がリンクの最初の区切りを名前として読み、
 * 遷移はこの順に ユーザのプロフィール、AI のプロフィール、データ、メールアドレス変更の後のサインアウト。
 */
enum class ViewerType {
    user,
    ai,
    data,
    /**
     * Backticks allow the hyphen, so the name equals the link segment text.
     */
    `email-changed`,
}
