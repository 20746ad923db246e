package analytics

/** ログインしたときのイベント (login)。 */
class LoginEvent : AnalyticsEvent("login")
