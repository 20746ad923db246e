/*
 * Declares the app's named Preferences DataStore files as Context extension properties, along with
 * the typed keys stored in them, and exposes two of the stores under extra top-level names. The
 * delegates give one DataStore per file name per process, so callers reach a store through these
 * properties instead of creating their own. The flow and collector classes read keys such as
 * authTokenKey and currentChatKey from whatever Preferences stream they are given, and turn a
 * missing key into an empty string.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.stringPreferencesKey

object AppDataStores {

    /**
     * Each file name must stay unique, because the library rejects two active DataStores on one
     * file. Renaming a file leaves its old data behind.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "ds_gartetra")
    val Context.userStore: DataStore<Preferences> by preferencesDataStore(name = "ds_user")
    val Context.accountRegistrationStepStore by preferencesDataStore(name = "ds_account_registration_step")
    val Context.notificationStore by preferencesDataStore(name = "ds_notification")
    val Context.notificationSettingStore by preferencesDataStore(name = "ds_notification_settings")
    val Context.authTokenStore: DataStore<Preferences> by preferencesDataStore(name = "ds_auth_token")
    val Context.currentChatStore by preferencesDataStore(name = "ds_current_chat")
    val Context.voiceStore: DataStore<Preferences> by preferencesDataStore(name = "ds_voice")

    /**
     * The string passed to each key factory is the stored name, so changing it makes saved values
     * unreadable, while renaming the property is harmless. A missing key reads as null.
     */
    val userKey = stringPreferencesKey("user")
    val accountRegistrationStepKey = intPreferencesKey("account_registration_step")
    val versionCheckDisplayStateKey = booleanPreferencesKey("version_check_display_state")
    val lastRunAppVersionKey = stringPreferencesKey("last_run_app_version")
    val tutorialOnboardKey = booleanPreferencesKey("tutorial_onboard")
    val tutorialChatListKey = booleanPreferencesKey("tutorial_chat_list")
    val tutorialChatKey = booleanPreferencesKey("tutorial_chat")
    val hasDismissedSharePromptOnChatKey = booleanPreferencesKey("has_dismissed_share_prompt_on_chat")
    val hasViewedChatThemesNoticeKey = booleanPreferencesKey("has_viewed_notice_about_chat_themes_on_chat")
    val hasViewedConsumingPointNoticeKey = booleanPreferencesKey("has_viewed_notice_about_consuming_point_to_play_voice_message")
    val pushNotificationAuthorizedKey = booleanPreferencesKey("push_notification_authorized")
    val pushNotificationRefusedKey = booleanPreferencesKey("push_notification_refused")
    val notificationRingtoneInCurrentChatKey = booleanPreferencesKey("notification_ringtone_in_current_chat")
    val notificationRingtoneInOtherChatsKey = booleanPreferencesKey("notification_ringtone_in_other_chats")
    val notificationVibrationKey = booleanPreferencesKey("notification_vibration")
    /**
     * This key is typed as Int, so reading the same stored name through a key of another type
     * fails with a cast error.
     */
    val unreadChatCountKey = intPreferencesKey("unread_chat_count")
    val authTokenKey = stringPreferencesKey("auth_token")
    val currentChatKey = stringPreferencesKey("current_chat")
    val continuousPlayKey = booleanPreferencesKey("continuous_play")
    val autoPlayKey = booleanPreferencesKey("auto_play")
    val lastTimestampPromptAppRatingKey = longPreferencesKey("last_timestamp_prompt_app_rating")
    val chatThemeInUseKey = stringPreferencesKey("chat_theme_in_use")
}

/** アプリ全体の設定 (ds_gartetra)。 */
val Context.appDataStore: DataStore<Preferences> get() = with(AppDataStores) { dataStore }

/** [appDataStore] の別名。 */
val Context.gartetraDataStore: DataStore<Preferences> get() = appDataStore

/** 再生の設定 (ds_voice: 連続再生・自動再生)。 */
val Context.playbackDataStore: DataStore<Preferences> get() = with(AppDataStores) { voiceStore }
