package navigation

/**
 * ドロワーから開く画面とそのルート。Profile は "/{user_id}/ " を足して使う。
 * Subscription と Notifications はそれぞれのサブグラフ (subscriptionRoutes, noticeNavGraph) の入口。
 */
enum class Screen(val route: String) {
    Profile("user_profile"),
    Subscription("subscription_route"),
    Campaigns("campaigns_route"),
    Notifications("notification_route"),
    Activity("activity"),
    Settings("account_settings"),
    Help("help"),
    About("about"),
}
