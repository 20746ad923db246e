package app.repository

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import ai.gartetra.gartetra.domain.model.ChatTheme
import ai.gartetra.gartetra.domain.model.NotificationSettingsState
import ai.gartetra.gartetra.domain.model.PushNotificationState
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.account.Relationship
import ai.gartetra.gartetra.domain.model.account.SignInStrategy
import ai.gartetra.gartetra.domain.model.ai.Creating
import ai.gartetra.gartetra.domain.model.user.User
import ai.gartetra.gartetra.domain.model.user.UserMetadata
import ai.gartetra.gartetra.domain.model.user.UserUpdate
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice
import android.net.Uri
import app.auth.AuthState
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * サインイン中のユーザーと認証・ユーザー情報のリポジトリ。実装は UserRepositoryImpl。
 */
interface UserRepository {
    suspend fun fetchAuthState(): Flow<AuthState>

    fun observeUserByEmail(email: String): Flow<Boolean>

    fun getAuthToken(): String?

    suspend fun saveAuthToken(token: String?)

    suspend fun resetAuthToken()

    suspend fun signIn(signInStrategy: SignInStrategy): Flow<SignedInUser>

    suspend fun saveRegistrationStep(step: AccountRegistrationStep)

    fun observeRegistrationStep(): Flow<AccountRegistrationStep>

    fun observeSignInEvents(): Flow<Unit>

    suspend fun signUpByLine(lineId: String, status: String, password: String): Flow<SignedInUser>

    fun signInWithEmail(email: String, password: String): Flow<SignedInUser>

    suspend fun sendPasswordReset(currentPass: String, newPass: String, confirmPass: String): Flow<Unit>

    fun signOut(): Flow<SignedInUser>

    suspend fun updateSignedInUser(signedInUser: SignedInUser)

    suspend fun saveLastPromptDate(date: Date)

    suspend fun saveChatTheme(theme: ChatTheme)

    fun observeAuthToken(): Flow<String>

    fun observeSignedInUser(force: Boolean = false): Flow<SignedInUser>

    fun fetchSignedInUser(force: Boolean): Flow<SignedInUser>

    suspend fun fetchUser(id: AccountId): Flow<User>

    suspend fun fetchVoice(id: AccountId): Flow<CurrentVoice>

    suspend fun deleteVoice(id: AccountId): Flow<Boolean>

    suspend fun updateBlock(otherUser: Account, relationship: Relationship): Flow<Boolean>

    suspend fun updatePushNotificationState(permitted: Boolean?, asked: Boolean?)

    fun observePushNotificationState(): Flow<PushNotificationState>

    suspend fun updateNotificationSettingState(state: NotificationSettingsState)

    fun observeNotificationSettingState(): Flow<NotificationSettingsState>

    suspend fun deleteUser(id: AccountId): Flow<Boolean>

    suspend fun updateUser(
        userId: AccountId,
        displayName: String?,
        accountName: String?,
        profile: String?,
        url: String?,
        isPrivate: Boolean?,
        headerImg: Uri?,
        language: AccountLanguage?,
        frequency: String?,
        type: String?,
        notifySnoozeStartTime: String?,
        notifySnoozeEndTime: String?,
    ): Flow<Boolean>

    suspend fun updateUser(id: AccountId, update: UserUpdate): Flow<Boolean>

    suspend fun getFollowRequestedList(from: Date, to: Date): Flow<List<Follow>>

    suspend fun fetchList(id: AccountId, from: Date?): Flow<List<Creating>>

    suspend fun getMetadata(id: AccountId): Flow<UserMetadata>

    suspend fun validUserDelete(nickName: String): Flow<Boolean>

    // 呼び出し側が使う別名

    fun getSignedInUser(force: Boolean): Flow<SignedInUser> = fetchSignedInUser(force)

    suspend fun saveUser(signedInUser: SignedInUser) = updateSignedInUser(signedInUser)

    suspend fun saveSignedInUser(signedInUser: SignedInUser) = updateSignedInUser(signedInUser)

    fun resendVerificationMail(email: String): Flow<Boolean> = observeUserByEmail(email)

    suspend fun setChatThemeInUse(theme: ChatTheme) = saveChatTheme(theme)

    suspend fun getCurrentVoice(id: AccountId): Flow<CurrentVoice> = fetchVoice(id)

    suspend fun updateRelationship(blockedUser: Account, relationship: Relationship): Flow<Boolean> =
        updateBlock(blockedUser, relationship)

    suspend fun updateNotificationSettings(state: NotificationSettingsState) = updateNotificationSettingState(state)

    fun settingsFlow(): Flow<NotificationSettingsState> = observeNotificationSettingState()

    val accountRegistrationStep: Flow<AccountRegistrationStep> get() = observeRegistrationStep()

    suspend fun deleteAccount(id: AccountId): Flow<Boolean> = deleteUser(id)

    suspend fun isUserDeletable(accountName: String): Flow<Boolean> = validUserDelete(accountName)
}
