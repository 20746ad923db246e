/*
 * Manages the signed-in user's session, profile and settings by coordinating the auth data source,
 * the user, block and auth API clients, and the local datastore. Sign-in and sign-up paths first
 * call the auth source or an API, then load the signed-in user and store it both in the datastore
 * and in an in-memory cache held in the companion object, which every instance shares. Later reads
 * go through fetchSignedInUser, which serves the cached user unless a refresh is forced. Most
 * returned flows run upstream work on the injected dispatcher through flowOn. Profile metadata has
 * its own single-entry cache keyed by account id.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.AuthApiClient
import ai.gartetra.gartetra.data.api.client.BaseApiClient
import ai.gartetra.gartetra.data.api.client.BlockApiClient
import ai.gartetra.gartetra.data.api.client.UserProfileApiClient
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import ai.gartetra.gartetra.domain.model.ChatTheme
import ai.gartetra.gartetra.domain.model.NotificationSettingsState
import ai.gartetra.gartetra.domain.model.PushNotificationState
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.account.AIAccount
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
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import app.data.auth.AuthDataSource
import app.datastore.GartetraDataStore
import app.repository.UserRepository
import exception.AirFriendException

import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext

import timber.log.Timber
import ai.gartetra.gartetra.data.api.client.BaseApiClient2

// ユーザーに関するデータの取得やアクションなど
class UserRepositoryImpl @Inject constructor(
    val dataStore: GartetraDataStore,
    authDataSource: AuthDataSource,
    val defaultApiClient: AuthApiClient,
    private val userApiClient: UserProfileApiClient,
    private val blockApiClient: BlockApiClient,
    val coroutineDispatcher: CoroutineDispatcher
) : BaseRepository(0), UserRepository {

    val authDataSource: AuthDataSource = authDataSource

    /**
     * Last metadata fetched by getMetadata; it is only reused while metadataId equals the
     * requested id.
     */
    var metadata: UserMetadata? = null

    private var metadataId: AccountId? = null

    override suspend fun fetchAuthState(): Flow<FirebaseUser?> = authDataSource.observeAuthState()

    /**
     * Resends the verification email and then emits true once; if the resend throws, the flow
     * fails before emitting anything.
     */
    override fun observeUserByEmail(email: String): Flow<Boolean> = flow {
        authDataSource.resendVerificationEmail(email)

        emit(true)

    }

    /**
     * Reads the token held statically on BaseApiClient2, not the value persisted in the datastore.
     */
    override fun getAuthToken(): String? = BaseApiClient2.authToken

    /**
     * Only persists the token; the static BaseApiClient2.authToken is not touched here.
     */
    override suspend fun saveAuthToken(token: String?) {
        dataStore.saveAuthToken(token)
    }

    /**
     * Clears both the in-memory API token and the persisted one; deleteUser relies on this after a
     * successful deletion.
     */
    override suspend fun resetAuthToken() {
        withContext(coroutineDispatcher) {
            BaseApiClient2.authToken = null
            dataStore.saveAuthToken(null)
        }
    }

    /**
     * Each auth emission reads the current Firebase user with a non-null assertion, so it throws
     * if no user is signed in. flatMapLatest cancels a pending API lookup when a newer sign-in
     * arrives. The result is cached before the step is saved.
     */
    override suspend fun signIn(signInStrategy: SignInStrategy): Flow<SignedInUser> =
        authDataSource.signIn(signInStrategy)
            .map { FirebaseAuth.getInstance().currentUser!! }
            .flatMapLatest { defaultApiClient.getSignedInUser(it) }
            .map { signedInUser ->
                updateSignedInUser(signedInUser)
                // The registration step is set only after the user has been written, so observers
                // of the step can already read the saved user.
                dataStore.setAccountRegistrationStep(AccountRegistrationStep.SIGNED_IN)
                signedInUser
            }
            .flowOn(coroutineDispatcher)

    override suspend fun saveRegistrationStep(step: AccountRegistrationStep) {
        dataStore.setAccountRegistrationStep(step)
    }

    override fun observeRegistrationStep(): Flow<AccountRegistrationStep> {
        return dataStore.registrationStep
    }

    /**
     * Emits Unit for every auth-state change, including emissions where the Firebase user is null;
     * the user value is dropped.
     */
    override fun observeSignInEvents(): Flow<Unit> = flow {
        authDataSource.observeAuthState().collect {
            emit(Unit)
        }
    }

    /**
     * After the password update emits, the status string picks the registration step. "SIGNED_UP"
     * and "REGISTERED_ATTRIBUTES" map to NOT_SIGNED_UP, while "ACTIVE" and any other string map to
     * SIGNED_IN. A forced fetch of the signed-in user then follows.
     */
    override suspend fun signUpByLine(lineId: String, status: String, password: String): Flow<SignedInUser> =
        defaultApiClient.updatePassword(lineId, password)
            .flatMapConcat { //status check
                when (status) {
                    "SIGNED_UP" -> {
                        dataStore.setAccountRegistrationStep(AccountRegistrationStep.NOT_SIGNED_UP)
                    }

                    "REGISTERED_ATTRIBUTES" -> {
                        dataStore.setAccountRegistrationStep(AccountRegistrationStep.NOT_SIGNED_UP)
                    }
                    "ACTIVE" -> {
                        dataStore.setAccountRegistrationStep(AccountRegistrationStep.SIGNED_IN)
                    }
                    else -> {
                        dataStore.setAccountRegistrationStep(AccountRegistrationStep.SIGNED_IN)

                    }
                }
                fetchSignedInUser(true) //login and refresh
            }
            .flowOn(coroutineDispatcher)

    /**
     * take(1) makes the inner datastore stream complete, so flatMapConcat can move on to a later
     * sign-in emission. The loaded user is then written back to the datastore and the memory
     * cache.
     */
    override fun signInWithEmail(email: String, password: String): Flow<SignedInUser> =
        authDataSource.signInWithEmail(email, password)
            .flatMapConcat {
                fetchSignedInUser(true).take(1) //login and refresh
            }
            .map { signedInUser ->
                dataStore.setUser(signedInUser) // 登録済みユーザのUserデータをキャッシュ
                cachedSignedInUser = signedInUser
                signedInUser
            }
            .flowOn(coroutineDispatcher)

    /**
     * Passes the current, new and confirmation passwords unchanged to the API change-password
     * call.
     */
    override suspend fun sendPasswordReset(currentPass: String, newPass: String, confirmPass: String): Flow<Unit> {
        return userApiClient.changePassword(currentPass, newPass, confirmPass)
    }

    override suspend fun logScreenView(name: String, timestamp: String, meta: String): Flow<Unit> {
        return userApiClient.changePassword(name, timestamp, meta)
    }

    /**
     * Each emission of SignOutFlow is replaced by fetchSignedInUser(false). That returns the
     * in-memory user if one is still cached, otherwise the datastore stream. flatMapLatest drops
     * the previous inner stream.
     */
    override fun signOut(): Flow<SignedInUser> {
        return SignOutFlow(authDataSource.signOut(), this)
            .flatMapLatest {
                fetchSignedInUser(false)
            }
            .flowOn(coroutineDispatcher)
    }

    /**
     * Updates the memory cache before the datastore, so readers of cachedSignedInUser see the new
     * user even while the datastore write is pending.
     */
    override suspend fun updateSignedInUser(signedInUser: SignedInUser) {
        withContext(coroutineDispatcher) {
            Timber.i(TAG)
            Timber.d("UserRepository.updateSignedInUser. signedInUser = $signedInUser")
            cachedSignedInUser = signedInUser
            dataStore.setUser(signedInUser)
        }
    }

    /**
     * Stored as epoch milliseconds, so readers must convert the number back into a Date.
     */
    override suspend fun saveLastPromptDate(date: Date) {
        dataStore.setLastAppRatingPromptDate(date.time)
    }

    /**
     * The flow body comes from LastPromptDateContinuation bound to this repository. The Date? type
     * argument in the cast is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getLastDateOfPromptingAppRating(): Flow<Date?> =
        flow(LastPromptDateContinuation(this, null) as suspend FlowCollector<Date?>.() -> Unit)

    /**
     * Only the enum constant name is persisted, so renaming a ChatTheme constant would change what
     * is stored.
     */
    override suspend fun saveChatTheme(theme: ChatTheme) {
        dataStore.setChatThemeInUse(theme.name)
    }

    override fun observeAuthToken(): Flow<String> = dataStore.localeTag.map { it }

    /**
     * Null users are skipped. Without force, consecutive equal users are collapsed, while force
     * passes every emission through. Every user that reaches onEach also replaces the memory
     * cache.
     */
    override fun observeSignedInUser(
        force: Boolean
    ): Flow<SignedInUser> {
        return dataStore.signedInUser
            .filterNotNull()
            .let { if (force) it else it.distinctUntilChanged() }
            .onEach { signedInUser ->
                cachedSignedInUser = signedInUser
            }
            .flowOn(coroutineDispatcher)
    }

    /**
     * Lives in the companion object, so it is shared by all repository instances. Sign-in,
     * updateSignedInUser, observeSignedInUser and fetchSignedInUser all write it.
     */
    companion object {
        // インメモリーキャッシュ
        var cachedSignedInUser: SignedInUser? = null
    }

    /**
     * With a cached user and force false, the result is a one-element flow and the datastore is
     * not read. Otherwise the datastore stream is returned. With force, each emission clears the
     * cache and then sets it to that emission, so the cache tracks the latest value. Without
     * force, the cache starts null, so only the first emission fills it. For example, emissions A
     * then B leave the cache at A while both still go downstream.
     */
    override fun fetchSignedInUser(force: Boolean): Flow<SignedInUser> {
        Timber.d("fetchSignedInUser. isForce = $force signedInUser = $cachedSignedInUser ")
        // キャシュがないの場合は、データ取得をする
        cachedSignedInUser?.let {
            if (!force) return flowOf(it)
        }

        return dataStore.signedInUser
            .onEach {
                if (force) cachedSignedInUser = null
            }
            .onEach { signedInUser ->
                if (cachedSignedInUser == null) cachedSignedInUser = signedInUser
            }
            .flowOn(coroutineDispatcher)
    }

    /**
     * combine emits only after both the signed-in user and the API user have emitted. It emits
     * again whenever either side emits, pairing the new value with the latest value from the
     * other. FetchUserAction builds each result.
     */
    override suspend fun fetchUser(id: AccountId): Flow<User> {
        Timber.d("fetchUser start. userId = $id")
        return combine(
            fetchSignedInUser(false).filterNotNull(),
            userApiClient.getUser(id)
        ) { signedInUser, user ->
            FetchUserAction(this)(signedInUser, user)
        }.flowOn(coroutineDispatcher)
    }

    override suspend fun fetchVoice(id: AccountId): Flow<CurrentVoice> {
        Timber.d("fetchVoice start. userId = $id")
        return userApiClient.getCurrentVoice(id).flowOn(coroutineDispatcher)
    }

    override suspend fun deleteVoice(id: AccountId): Flow<Boolean> {
        return userApiClient.deleteVoice(id).flowOn(coroutineDispatcher)
    }

    /**
     * Sends the inverse of the current state: a relationship that is blocking produces an unblock
     * request, and one that is not blocking produces a block request.
     */
    override suspend fun updateBlock(
        otherUser: Account,
        relationship: Relationship
    ): Flow<Boolean> =
        blockApiClient.setBlock(otherUser.id, !relationship.isBlocking).flowOn(coroutineDispatcher)

    /**
     * Both nullable flags go to the datastore unchanged, without switching to the dispatcher.
     */
    override suspend fun updatePushNotificationState(permitted: Boolean?, asked: Boolean?) {
        Timber.i(TAG)
        Timber.d("UserRepository.updatePushNotificationSTate. isAuthorized = $permitted isRefused = $asked")
        dataStore.setPushNotificationAuthorized(permitted, asked)
    }

    override fun observePushNotificationState(): Flow<PushNotificationState> {
        Timber.i(TAG)
        Timber.d("UserRepository.loadPushNotificationState.")
        return dataStore.pushNotificationState.flowOn(coroutineDispatcher)
    }

    override suspend fun updateNotificationSettingState(state: NotificationSettingsState) {
        withContext(coroutineDispatcher) {
            dataStore.setNotificationSettings(state)
        }
    }

    override fun observeNotificationSettingState(): Flow<NotificationSettingsState> {
        return dataStore.notificationSettings.flowOn(coroutineDispatcher)
    }

    /**
     * On a true result, the tokens are reset before DeleteUserCollector sees the value.
     * DeleteUserCollector runs for every emission, true or false.
     */
    override suspend fun deleteUser(id: AccountId):
        Flow<Boolean> {
        return userApiClient.deleteUser(id)
            .onEach { deleted ->
                if (deleted) resetAuthToken()
            }
            .onEach(DeleteUserCollector(this))
            .flowOn(coroutineDispatcher)
    }

    /**
     * On success, the first value of a forced fetch is awaited, which refreshes the memory cache
     * from the datastore before success is emitted. On failure, the cache is left untouched.
     */
    override suspend fun updateUser(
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
        notifySnoozeEndTime: String?
    ): Flow<Boolean> {
        return userApiClient.updateProfile(userId, displayName, accountName, profile, url, isPrivate, headerImg, language, frequency, type, notifySnoozeStartTime, notifySnoozeEndTime)
            .map { success ->
                if (success) fetchSignedInUser(true).first()
                success
            }
            .flowOn(coroutineDispatcher)
    }

    /**
     * AccountLanguage.valueOf needs an exact constant name and throws IllegalArgumentException
     * otherwise. Frequency, type and snooze times are sent as null. Unlike the other overload,
     * this one does not refresh the cached user.
     */
    override suspend fun updateUser(id: AccountId, update: UserUpdate): Flow<Boolean> {
        val lang = update.lang
        return userApiClient.updateProfile(
            id,
            update.name,
            update.accountName,
            update.bio,
            update.website,
            update.isPrivate,
            update.image,
            if (lang != null) AccountLanguage.valueOf(lang) else null,
            null,
            null,
            null,
            null
        ).flowOn(coroutineDispatcher)
    }

    override suspend fun getFollowRequestedList(from: Date?, to: Date?): Flow<List<Follow>> {
        // API には引数を逆順で渡す
        return userApiClient.getFollows(to, from).flowOn(coroutineDispatcher)
    }

    override suspend fun fetchList(id: AccountId, from: Date?): Flow<List<Creating>> {
        return FetchListFlow(userApiClient.getCreatingList(id, from))
            .flowOn(coroutineDispatcher)
    }

    /**
     * Repeated calls with the same id return the cached value without a network call. For example,
     * A then A hits the cache, while A then B fetches B and every emission overwrites both fields.
     * No flowOn is applied, so the fetch runs in the collector's context.
     */
    override suspend fun getMetadata(id: AccountId): Flow<UserMetadata> {
        metadata?.let { if (metadataId == id) return flowOf(it) }

        return userApiClient.getUserMetadata(id).onEach {
            metadata = it
            metadataId = id
        }
    }

    override suspend fun validUserDelete(nickName: String): Flow<Boolean> {
        return userApiClient.checkNickname(nickName).flowOn(coroutineDispatcher)
    }

    /**
     * Only the first signed-in user from fetchSignedInUser(false) reaches SubscriptionStatusFlow
     * together with isPaid. Each result then passes through SubscriptionStatusUpdater.
     */
    override suspend fun updateSubscriptionStatus(isPaid: Boolean): Flow<SignedInUser> =
        SubscriptionStatusFlow(fetchSignedInUser(false).take(1), isPaid, this)
            .onEach(SubscriptionStatusUpdater())
            .flowOn(coroutineDispatcher)

    override suspend fun updateEmail(email: String) {
        authDataSource.changeEmail(email)
    }

    /**
     * The password update receives the one-time code. A false result throws the signup_failure
     * AuthException and ends the flow. Otherwise signUp runs with the email and password, and
     * flatMapConcat collects it fully before handling a later emission.
     */
    override suspend fun signUpWithOtp(email: String, password: String, oneTimePassCode: String): Flow<SignedInUser> =
        defaultApiClient.updatePassword(email, oneTimePassCode)
            .flatMapConcat { success ->
                if (!success) throw AirFriendException.AuthException(AirFriendException.AuthException.AuthErrorCode.signup_failure)
                signUp(email, password)
            }
            .flowOn(coroutineDispatcher)

    override fun observeSignInState(): Flow<BeginSignInResult> = authDataSource.beginGoogleSignIn()

    override fun observeChatTheme(): Flow<ChatTheme> = ChatThemeFlow(observeAuthToken())
}
