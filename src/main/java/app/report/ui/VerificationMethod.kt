package app.report.ui

/** 本人確認の方法: メールアドレスか SNS アカウントか。 */
enum class VerificationMethod {
    emailAddress,
    snsnAccount,
}
