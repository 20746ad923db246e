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
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.firebase.auth.FirebaseUser
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * サインイン中のユーザーと認証・ユーザー情報のリポジトリ。実装は UserRepositoryImpl。
 */
interface UserRepository {
    suspend fun fetchAuthState(): Flow<FirebaseUser?>

    fun observeUserByEmail(email: String): Flow<Boolean>

    /**
     * Synchronous, unlike saveAuthToken, and it may return null.
     */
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

    /** 最後にアプリの評価をお願いした日 (まだなら 1970 年)。 */
    fun getLastDateOfPromptingAppRating(): Flow<Date?>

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

    /**
     * The eight-argument form passes null for frequency, type, notifySnoozeStartTime and
     * notifySnoozeEndTime.
     */
    suspend fun updateUser(
        id: AccountId,
        name: String?,
        accountName: String?,
        bio: String?,
        webSite: String?,
        isPrivate: Boolean?,
        icon: Uri?,
        lang: AccountLanguage?,
    ): Flow<Boolean> = updateUser(id, name, accountName, bio, webSite, isPrivate, icon, lang, null, null, null, null)

    suspend fun getFollowRequestedList(from: Date?, to: Date?): Flow<List<Follow>>

    suspend fun fetchList(id: AccountId, from: Date?): Flow<List<Creating>>

    suspend fun getMetadata(id: AccountId): Flow<UserMetadata>

    suspend fun validUserDelete(nickName: String): Flow<Boolean>

    suspend fun updateSubscriptionStatus(isPaid: Boolean): Flow<SignedInUser>

    suspend fun updateEmail(email: String)

    suspend fun signUpWithOtp(email: String, password: String, oneTimePassCode: String): Flow<SignedInUser>

    fun observeSignInState(): Flow<BeginSignInResult>

    fun observeChatTheme(): Flow<ChatTheme>

    /** ユーザイベントログ (POST users/user-event-logs) に画面表示などを記録する。 */
    suspend fun logScreenView(name: String, timestamp: String, meta: String): Flow<Unit>

    // 呼び出し側が使う別名

    fun getSignedInUser(force: Boolean): Flow<SignedInUser> = fetchSignedInUser(force)

    /**
     * saveUser and saveSignedInUser both store through updateSignedInUser.
     */
    suspend fun saveUser(signedInUser: SignedInUser) = updateSignedInUser(signedInUser)

    suspend fun saveSignedInUser(signedInUser: SignedInUser) = updateSignedInUser(signedInUser)

    /**
     * Delegates to observeUserByEmail, so the Boolean emitted is that call's result.
     */
    fun resendVerificationMail(email: String): Flow<Boolean> = observeUserByEmail(email)

    suspend fun setChatThemeInUse(theme: ChatTheme) = saveChatTheme(theme)

    /**
     * Writes the date that getLastDateOfPromptingAppRating later reads.
     */
    suspend fun updateLastRatingPrompt(date: Date) = saveLastPromptDate(date)

    suspend fun getCurrentVoice(id: AccountId): Flow<CurrentVoice> = fetchVoice(id)

    /**
     * updateRelationship and checkRelationship both call updateBlock with the given relationship.
     */
    suspend fun updateRelationship(blockedUser: Account, relationship: Relationship): Flow<Boolean> =
        updateBlock(blockedUser, relationship)

    suspend fun checkRelationship(account: Account, relationship: Relationship): Flow<Boolean> =
        updateBlock(account, relationship)

    /**
     * Same as observeSignedInUser, including the default of force = false.
     */
    fun getUserFlow(force: Boolean = false): Flow<SignedInUser> = observeSignedInUser(force)

    /**
     * until is passed as fetchList's from.
     */
    suspend fun getCreatings(id: AccountId, until: Date?): Flow<List<Creating>> = fetchList(id, until)

    suspend fun updateNotificationSettings(state: NotificationSettingsState) = updateNotificationSettingState(state)


    fun settingsFlow(): Flow<NotificationSettingsState> = observeNotificationSettingState()

    /**
     * A getter, so each read calls observeRegistrationStep again and returns a new Flow.
     */
    val accountRegistrationStep: Flow<AccountRegistrationStep> get() = observeRegistrationStep()

    suspend fun deleteAccount(id: AccountId): Flow<Boolean> = deleteUser(id)

    /**
     * accountName is passed as validUserDelete's nickName.
     */
    suspend fun isUserDeletable(accountName: String): Flow<Boolean> = validUserDelete(accountName)

    /**
     * updateName, updateAccount and updateAccountPublicity set only their named field in
     * UserUpdate; the others keep UserUpdate's defaults.
     */
    suspend fun updateName(id: AccountId, name: String): Flow<Boolean> = updateUser(id, UserUpdate(name = name))

    suspend fun updateAccount(id: AccountId, name: String): Flow<Boolean> = updateUser(id, UserUpdate(accountName = name))

    suspend fun updateAccountPublicity(id: AccountId, isPrivate: Boolean): Flow<Boolean> =
        updateUser(id, UserUpdate(isPrivate = isPrivate))

    /**
     * Calls signInWithEmail; no separate sign-up call is made here.
     */
    fun signUp(email: String, password: String): Flow<SignedInUser> = signInWithEmail(email, password)

    /**
     * Delegates to fetchUser.
     */
    suspend fun observeAccount(id: AccountId): Flow<User> = fetchUser(id)

    /**
     * since is passed as from and until as to.
     */
    suspend fun getFollowRequests(since: Date?, until: Date?): Flow<List<Follow>> = getFollowRequestedList(since, until)
}
