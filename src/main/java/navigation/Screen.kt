package navigation

/**
 * ドロワーメニューの遷移先とそのルート。
 * Profile は "/{user_id}/{chat_id}" を付けて開く。
 */
enum class Screen(val route: String) {
    /**
     * Open with both ids appended, e.g. user_profile/{user_id}/{chat_id}.
     */
    Profile("user_profile"),
    Subscription("subscription_route"),
    Campaigns("campaigns_route"),
    Notifications("notifications_route"),
    Activity("activity"),
    Settings("account_settings"),
    Help("help"),
    About("about"),
}
