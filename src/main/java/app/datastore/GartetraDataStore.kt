/*
 * Wraps several Preferences DataStores as typed read flows and suspend writers for settings,
 * tokens, registration progress and the signed-in user. Each read flow starts from a store's data
 * flow. If reading fails, it substitutes empty preferences, so values fall back to defaults. It
 * then maps one key, or a few, to a plain value. Most reads pass through the private shareIn
 * helper, which only applies flowOn with the injected dispatcher. Writers edit the same keys that
 * the reads observe, so a flow emits again after its matching setter completes.
 */
package app.datastore

import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import ai.gartetra.gartetra.domain.model.NotificationSettingsState
import ai.gartetra.gartetra.domain.model.PushNotificationState
import ai.gartetra.gartetra.domain.model.SignedInUser
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import app.compat.KeyValueStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.compat.encodeValue
import ai.gartetra.gartetra.domain.model.ChatTheme
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.flowOn
import app.datastore.AppDataStores.accountRegistrationStepStore as accountRegistrationStepDataStore
import app.datastore.AppDataStores.authTokenStore as authTokenDataStore
import app.datastore.AppDataStores.currentChatStore as currentChatDataStore
import app.datastore.AppDataStores.notificationStore as notificationDataStore
import app.datastore.AppDataStores.notificationSettingStore as notificationSettingsDataStore
import app.datastore.AppDataStores.userStore
import app.datastore.AppDataStores.voiceStore
import app.datastore.AppDataStores.accountRegistrationStepKey as accountRegistrationStepIndexKey
import app.datastore.AppDataStores.autoPlayKey
import app.datastore.AppDataStores.authTokenKey
import app.datastore.AppDataStores.chatThemeInUseKey as chatThemeKey
import app.datastore.AppDataStores.continuousPlayKey
import app.datastore.AppDataStores.currentChatKey as currentChatIdKey
import app.datastore.AppDataStores.hasDismissedSharePromptOnChatKey as shareDismissedKey
import app.datastore.AppDataStores.hasViewedChatThemesNoticeKey as chatThemesNoticeKey
import app.datastore.AppDataStores.hasViewedConsumingPointNoticeKey as viewedNoticeKey
import app.datastore.AppDataStores.lastRunAppVersionKey as lastRunVersionKey
import app.datastore.AppDataStores.lastTimestampPromptAppRatingKey as lastRatingPromptKey
import app.datastore.AppDataStores.notificationRingtoneInCurrentChatKey
import app.datastore.AppDataStores.notificationRingtoneInOtherChatsKey
import app.datastore.AppDataStores.notificationVibrationKey
import app.datastore.AppDataStores.pushNotificationAuthorizedKey
import app.datastore.AppDataStores.pushNotificationRefusedKey
import app.datastore.AppDataStores.unreadChatCountKey as lastSeenTotalMessagesKey
import app.datastore.AppDataStores.userKey
import app.datastore.AppDataStores.versionCheckDisplayStateKey as featureFlagKey

/**
 * setUser uses serializer and preferences to turn a user into a stored string, and signedInUser
 * passes this instance to SignedInUserFlow.
 */
class GartetraDataStore(
    private val preferences: UserCipher,
    val serializer: KeyValueStore,
    val context: Context,
    dispatcher: CoroutineDispatcher,
) {
    /**
     * catch sits before map, so a failed read yields one state built entirely from defaults
     * instead of propagating the error; the flow completes after that emission.
     */
    val notificationSettings = context.notificationSettingsDataStore.data.catch {
        emit(emptyPreferences())
    }
        .map {
            // Missing keys mean ringtones on and vibration off, so a fresh install reads true,
            // true, false.
            NotificationSettingsState(
                ringtoneInCurrentChat = it[notificationRingtoneInCurrentChatKey] ?: true,
                ringtoneInOtherChats = it[notificationRingtoneInOtherChatsKey] ?: true,
                vibration = it[notificationVibrationKey] ?: false,
            )
        }.shareIn(dispatcher)

    val pushNotificationState = context.notificationDataStore.data.catch {
        emit(emptyPreferences())
    }
        .map {
            // Both flags default to false, so an untouched store reads as neither authorized nor
            // refused.
            PushNotificationState(
                isAuthorized = it[pushNotificationAuthorizedKey] ?: false,
                isRefused = it[pushNotificationRefusedKey] ?: false,
            )
        }.shareIn(dispatcher)

    /** バージョン確認を表示するか (既定は表示する)。 */
    val persistentCookiesFlow = context.gartetraDataStore.data.catch {
        emit(emptyPreferences())
    }.map {
        it[featureFlagKey] ?: true
    }.shareIn(dispatcher)

    val storedString = context.gartetraDataStore.data.catch {
        emit(emptyPreferences())
    }.map {
        // An absent key yields an empty string.
        it[lastRunVersionKey] ?: ""
    }.shareIn(dispatcher)

    /** アプリ評価を最後に促した日時 (ミリ秒)。 */
    val lastRatingPromptDate = context.userStore.data.catch {
        emit(emptyPreferences())
    }.map {
        // Callers see 0L until setLastAppRatingPromptDate has run at least once.
        it[lastRatingPromptKey] ?: 0L
    }.shareIn(dispatcher)

    /** チュートリアルの進み具合。 */
    val updateAtFlow = TutorialStatusFlow(context.gartetraDataStore.data.catch {
        // The caught preferences flow goes to TutorialStatusFlow without flowOn, so it is read in
        // the context that collects it.
        emit(emptyPreferences())
    })

    /** チャットでのシェアの案内を閉じたか。 */
    val showTutorialFlow = context.gartetraDataStore.data.catch {
        // This flow and the next two skip shareIn, so they run in the collector's context; each
        // reads false when its key is missing.
        emit(emptyPreferences())
    }.map {
        it[shareDismissedKey] ?: false
    }

    /** チャットテーマのお知らせを見たか。 */
    val featureFlagFlow = context.gartetraDataStore.data.catch {
        emit(emptyPreferences())
    }.map {
        it[chatThemesNoticeKey] ?: false
    }

    /** ボイス再生でポイントを使うお知らせを見たか。 */
    val daysConsumedFlow = context.gartetraDataStore.data.catch {
        emit(emptyPreferences())
    }.map {
        it[viewedNoticeKey] ?: false
    }

    val storedInteger = context.gartetraDataStore.data.catch {
        emit(emptyPreferences())
    }.map {
        // Reads 0 until a count is stored; editUnreadChatCount at the end is a generic edit that
        // can change it.
        it[lastSeenTotalMessagesKey] ?: 0
    }.shareIn(dispatcher)

    /**
     * Reads the ordinal that setAccountRegistrationStep writes and indexes
     * AccountRegistrationStep.entries with it; for example, a stored 0 becomes the first entry,
     * and no key gives ASK_PERMISSION. The stored number must stay a valid index, and reordering
     * the enum changes which step a saved value means.
     */
    val registrationStep = context.accountRegistrationStepDataStore.data.catch {
        emit(emptyPreferences())
    }
        .map { it[accountRegistrationStepIndexKey] }
        .map { it?.let { AccountRegistrationStep.entries[it] } ?: AccountRegistrationStep.ASK_PERMISSION }
        .shareIn(dispatcher)

    /**
     * The user store's preferences go through StringPreferenceFlow into SignedInUserFlow together
     * with this instance; setUser writes the value in serialized, encrypted form.
     */
    val signedInUser = SignedInUserFlow(StringPreferenceFlow(context.userStore.data.catch {
        emit(emptyPreferences())
    }), this)
        .shareIn(dispatcher)

    /**
     * An absent token reads as an empty string, which is also what follows saveAuthToken(null).
     */
    val accountToken = context.authTokenDataStore.data.catch {
        emit(emptyPreferences())
    }
        .map { it[authTokenKey] ?: "" }
        .shareIn(dispatcher)

    /**
     * Reads the current chat key from the current chat store; chatId returns this same flow.
     */
    val refreshToken = context.currentChatDataStore.data.catch {
        emit(emptyPreferences())
    }
        .map { it[currentChatIdKey] ?: "" }
        .shareIn(dispatcher)

    /** 連続再生するか。 */
    val syncOnWifiOnly = context.voiceStore.data.catch {
        // Both voice flags default to false, so continuous and automatic playback are off until
        // saved.
        emit(emptyPreferences())
    }
        .map { it[continuousPlayKey] ?: false }
        .shareIn(dispatcher)

    /** 自動再生するか。 */
    val iconUrlFlow = context.voiceStore.data.catch {
        emit(emptyPreferences())
    }
        .map { it[autoPlayKey] ?: false }
        .shareIn(dispatcher)

    /**
     * The theme is kept as a name string; an absent key gives ChatTheme.LINE.name, the same form
     * that setChatThemeInUse writes.
     */
    val localeTag = context.userStore.data.catch {
        emit(emptyPreferences())
    }
        .map { it[chatThemeKey] ?: ChatTheme.LINE.name }
        .shareIn(dispatcher)

    /** 今いるチャットの ID。 */
    val chatId: Flow<String> get() = refreshToken

    /** 保存した API トークン ([StoredToken.apiToken])。 */
    fun fetch(): Flow<StoredToken> = accountToken.map { StoredToken(it) }

    /** API トークンを保存する。null なら消す。 */
    suspend fun saveAuthToken(token: String?) {
        with(AppDataStores) {
            context.authTokenStore.edit {
                // Null removes the key instead of storing a value, so accountToken falls back to
                // its empty default.
                if (token == null) it.remove(authTokenKey) else it[authTokenKey] = token
            }
        }
    }

    /**
     * Gives fetch callers a named field instead of a bare string.
     */
    data class StoredToken(val apiToken: String)

    suspend fun setUser(user: SignedInUser) {
        /**
         * Serializes the user first, because the encryption step below takes the serialized
         * string.
         */
        val serializedUser = serializer.encodeValue<SignedInUser>(user)
        context.userStore.edit {
            // The encrypted string is stored, not the plain serialization.
            it[userKey] = preferences.encrypt(serializedUser)
        }
    }

    suspend fun clearUser() {
        // Clearing writes an encrypted default SignedInUser instead of removing userKey, so a
        // stored value remains afterwards.
        setUser(SignedInUser())
    }

    /** 会員登録の進み具合を保存する。 */
    suspend fun setAccountRegistrationStep(step: AccountRegistrationStep) {
        context.accountRegistrationStepDataStore.edit {
            // Stores the ordinal, which registrationStep maps back by index.
            it[accountRegistrationStepIndexKey] = step.ordinal
        }
    }

    /** アプリ評価を最後に促した日時 (ミリ秒) を保存する。 */
    suspend fun setLastAppRatingPromptDate(time: Long) {
        context.userStore.edit {
            it[lastRatingPromptKey] = time
        }
    }

    /** 使うチャットテーマ ([ChatTheme] の名前) を保存する。 */
    suspend fun setChatThemeInUse(theme: String) {
        context.userStore.edit {
            it[chatThemeKey] = theme
        }
    }

    /** プッシュ通知の許可・拒否を保存する。 */
    suspend fun setPushNotificationAuthorized(isAuthorized: Boolean?, isRefused: Boolean?) {
        // Builds the edit from both flags and a null third argument, then applies it in one
        // DataStore edit.
        context.notificationDataStore.edit(PushNotificationAuthorizedEdit(isAuthorized, isRefused, null))
    }

    /** プッシュ通知の許可・拒否を [block] の返す編集で書き換える。 */
    suspend fun editPushNotificationAuthorized(block: () -> suspend (MutablePreferences) -> Unit) {
        // block is called once, before edit, to obtain the transform; edit then applies that
        // transform to the stored preferences.
        context.notificationDataStore.edit(block())
    }

    /** 通知の設定 (着信音・バイブレーション) を保存する。 */
    suspend fun setNotificationSettings(state: NotificationSettingsState) {
        context.notificationSettingsDataStore.edit {
            // Only non-null fields are written. A null field keeps its stored value, or the
            // notificationSettings default if it was never saved.
            state.ringtoneInCurrentChat?.let { value -> it[notificationRingtoneInCurrentChatKey] = value }
            state.ringtoneInOtherChats?.let { value -> it[notificationRingtoneInOtherChatsKey] = value }
            state.vibration?.let { value -> it[notificationVibrationKey] = value }
        }
    }
}

/** 読み込みを [dispatcher] の上で行う。 */
private fun <T> Flow<T>.shareIn(dispatcher: CoroutineDispatcher): Flow<T> = flowOn(dispatcher)

/** 未読チャット数を [block] の返す編集で書き換える。 */
suspend fun DataStore<Preferences>.editUnreadChatCount(block: () -> suspend (MutablePreferences) -> Unit): Preferences =
    edit(block())
