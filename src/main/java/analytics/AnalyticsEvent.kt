package analytics

import android.os.Bundle

/**
 * Firebase Analytics に送るイベント: イベント名とパラメータ。
 * [AnalyticsEventName] から作ると、その画面名を持つ画面表示 (screen_view) のイベントになる。
 */
open class AnalyticsEvent(
    val eventName: String,
    val params: Bundle = Bundle(),
) {
    /**
     * The constant name is sent verbatim as screen_name, so renaming a constant changes the
     * reported screen. Each instance gets its own fresh Bundle.
     */
    constructor(name: AnalyticsEventName) : this(
        "screen_view",
        Bundle().apply { putString("screen_name", name.name) },
    )

    /** 画面 (と画面として記録する操作) の名前。 */
    enum class AnalyticsEventName {
        // Names are lowercase snake_case because the name itself is the reported value. Renaming
        // one splits its data across two screen names.
        account_name_application, account_registration_account_name, account_registration_avatar,
        account_registration_complete, account_registration_invitation_code, account_registration_name,
        account_registration_privacy, account_registration_voice, activity, activity_blocked_accounts,
        activity_created_ais, activity_hidden_chats, activity_liked_data, activity_muted_chats,
        activity_user_comments, activity_user_data, app_settings, app_settings_account,
        app_settings_chat_themes, app_settings_notification, app_settings_security, call_history, campaigns,
        campaigns_invitation, change_email, chats, conversation_model_selection, create_ai, create_group,
        created_ais, delete_ai, delete_group, delete_user, follow_requests, followers, following,
        hashtag_add, home, members_add, password_reset_request, profile_ai, profile_ai_edit, profile_group,
        profile_group_edit, profile_search_result_data, profile_user, profile_user_edit, replacements,
        replacements_add, report, report_identification, settings_privacy, settings_reply_time,
        settings_voice, situation_detail;
    }
}
