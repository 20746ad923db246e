package app.datastore

import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import ai.gartetra.gartetra.domain.model.NotificationSettingsState
import ai.gartetra.gartetra.domain.model.PushNotificationState
import ai.gartetra.gartetra.domain.model.SignedInUser
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import app.compat.ChildRectCalculator
import app.compat.KeyValueStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.compat.decodeValue
import app.compat.encodeValue

class GartetraDataStore(
    private val preferences: ChildRectCalculator,
    val serializer: KeyValueStore,
    val context: Context,
    dispatcher: CoroutineDispatcher,
) {
    val notificationSettings = context.notificationSettingsDataStore.data.catch {
        emit(emptyPreferences())
    }
        .map {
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
            PushNotificationState(
                backendToken = it[notificationBackendTokenKey],
                waitingLoginToken = it[notificationWaitingLoginTokenKey],
                waitingRegistrationToken = it[notificationWaitingRegistrationTokenKey],
                waitingToPushToken = it[notificationWaitingToPushTokenKey] ?: false,
            )
        }.shareIn(dispatcher)

    val featureFlag = context.getGartetraDataStore().data.catch {
        emit(emptyPreferences())
    }.map {
        it[featureFlagKey] ?: true
    }.shareIn(dispatcher)

    val storedString = context.getGartetraDataStore().data.catch {
        emit(emptyPreferences())
    }.map {
        it[lastRunVersionKey] ?: ""
    }.shareIn(dispatcher)

    val storedLong = context.getUserStore().data.catch {
        emit(emptyPreferences())
    }.map {
        it[lastRatingPromptKey] ?: 0L
    }.shareIn(dispatcher)

    val sessionToken = context.getGartetraDataStore().data.catch {
        emit(emptyPreferences())
    }.map {
        return@map TutorialStatusFlow(
            alreadyTriedChatMode = it[tutorialAlreadyTriedChatModeKey] ?: false,
            earlyTriesCount = it[tutorialEarlyTriesCountKey] ?: 0,
        )
    }

    val userPreferences = context.getGartetraDataStore().data.catch {
        emit(emptyPreferences())
    }.map {
        it[shareDismissedKey] ?: false
    }

    val deviceId = context.getGartetraDataStore().data.catch {
        emit(emptyPreferences())
    }.map {
        it[chatThemesNoticeKey] ?: false
    }

    val lastSyncTime = context.getGartetraDataStore().data.catch {
        emit(emptyPreferences())
    }.map {
        it[viewedNoticeKey] ?: false
    }

    val storedInteger = context.getGartetraDataStore().data.catch {
        emit(emptyPreferences())
    }.map {
        it[lastSeenTotalMessagesKey] ?: 0
    }.shareIn(dispatcher)

    val registrationStep = context.accountRegistrationStepDataStore.data.catch {
        emit(emptyPreferences())
    }
        .map { it[accountRegistrationStepIndexKey] }
        .map { it?.let { AccountRegistrationStep.entries[it] } ?: AccountRegistrationStep.ASK_PERMISSION }
        .shareIn(dispatcher)

    val signedInUser = context.getUserStore().data.catch {
        emit(emptyPreferences())
    }
        .map { user ->
            user[userKey]?.let { serializer.decodeValue<SignedInUser>(it) } ?: SignedInUser()
        }
        .shareIn(dispatcher)

    val accountToken = context.authTokenDataStore.data.catch {
        emit(emptyPreferences())
    }
        .map { it[authTokenKey] ?: "" }
        .shareIn(dispatcher)

    val refreshToken = context.currentChatDataStore.data.catch {
        emit(emptyPreferences())
    }
        .map { it[currentChatIdKey] ?: "" }
        .shareIn(dispatcher)

    val syncEnabled = context.getVoiceStore().data.catch {
        emit(emptyPreferences())
    }
        .map { it[continuousPlayKey] ?: false }
        .shareIn(dispatcher)

    val backupEnabled = context.getVoiceStore().data.catch {
        emit(emptyPreferences())
    }
        .map { it[autoPlayKey] ?: true }
        .shareIn(dispatcher)

    val localeTag = context.getUserStore().data.catch {
        emit(emptyPreferences())
    }
        .map { it[chatThemeKey] ?: ThemesHost.DEFAULT_KEY }
        .shareIn(dispatcher)

    /** 今いるチャットの ID。 */
    val chatId: Flow<String> get() = refreshToken

    /** 保存した API トークン ([StoredToken.apiToken])。 */
    fun fetch(): Flow<StoredToken> = accountToken.map { StoredToken(it) }

    /** API トークンを保存する。null なら消す。 */
    suspend fun saveAuthToken(token: String?) {
        with(AppDataStores) {
            context.authTokenStore.edit {
                if (token == null) it.remove(authTokenKey) else it[authTokenKey] = token
            }
        }
    }

    data class StoredToken(val apiToken: String)

    suspend fun setUser(user: SignedInUser) {
        val serializedUser = serializer.encodeValue<SignedInUser>(user)
        context.getUserStore().edit {
            it[userKey] = preferences.encrypt(serializedUser)
        }
    }

    suspend fun clearUser() {
        setUser(SignedInUser())
    }
}
