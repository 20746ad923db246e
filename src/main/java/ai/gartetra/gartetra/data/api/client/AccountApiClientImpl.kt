/*
 * Exposes account operations (name checks, name applications, blocked accounts, search, password
 * reset) as cold flows built on a Retrofit API. Each method logs its start and builds a request
 * flow. All but the password-reset call build it from the header flow returned by createFlow().
 * Each method then wraps that flow with withErrorHandling and passes it to a mapping flow that
 * produces the domain result. Nothing is sent until the returned flow is collected, and flowOn
 * moves the request and the mapping onto the injected dispatcher.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestAccountApplication
import ai.gartetra.gartetra.data.api.request.RequestPasswordReset
import ai.gartetra.gartetra.data.api.response.account.ResponseCheckAccountName
import ai.gartetra.gartetra.data.api.response.account.ResponsePasswordReset
import ai.gartetra.gartetra.data.api.response.account.application.ResponseAccountApplication
import ai.gartetra.gartetra.data.api.response.account.application.ResponsePostAccountApplication
import ai.gartetra.gartetra.data.api.response.account.block.ResponseBlockingAccount
import ai.gartetra.gartetra.data.api.response.account.search.ResponseSearchAccount
import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationForm
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import ai.gartetra.gartetra.domain.model.account.SearchResult
import app.compat.KeyValueStore
import app.compat.TimeConverter
import app.datastore.GartetraDataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Date
import timber.log.Timber

/**
 * dataStore and jsonConverter are only forwarded to BaseApiClient2, and coroutineDispatcher is
 * used only by the flowOn calls.
 */
class AccountApiClientImpl(
    private val coroutineDispatcher: CoroutineDispatcher,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    jsonConverter: KeyValueStore,
    retrofit: Retrofit
) : BaseApiClient2(
    dataStore,
    jsonConverter
), AccountApiClient {
    /**
     * Internal rather than private because the request flow classes get this client and call api
     * on it, as AccountNameFlow does.
     */
    internal val api = retrofit.create<AccountApi>()

    /**
     * Sends POST password-reset-requests with the email in the body and no Authorization header,
     * then lets PasswordResetOkFlow turn the response into the Boolean.
     */
    override suspend fun isAccountNameAvailable(email: String): Flow<Boolean> {
        // Timber.tag applies only to the next log call on the same thread, so it has to stay
        // directly before Timber.d.
        Timber.tag("##ApiC#Account")
        Timber.d("AccountApiClient.requestPasswordReset start. newEmail = $email")

        // The flow builder is cold, so the POST runs once per collection, not when this method is
        // called.
        val responseFlow = withErrorHandling(flow {
            emit(api.requestPasswordReset(RequestPasswordReset(email)))
        })
        return PasswordResetOkFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun isBlocked(accountName: String): Flow<Boolean> {
        Timber.tag("##ApiC#Account")
        Timber.d("AccountApiClient.checkAccountName start. accountName = $accountName")

        // AccountNameFlow needs a Flow of RequestHeader, and each header it emits triggers one GET
        // accounts/valid/account-names/{accountName}.
        val headerFlow = createFlow()
        val responseFlow = withErrorHandling(AccountNameFlow(this, accountName, headerFlow))
        return CheckAccountNameFlow(this, accountName, responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun submitAccountNameApplication(form: AccountNameApplicationForm): Flow<Pair<Boolean, String>> {
        Timber.tag("##ApiC#Account")
        Timber.d("AccountApiClient.postAccountApplication start. accountNameApplication = $form")

        // emailAddress and phoneNumber are renamed to email and telNumber here, and every other
        // field is copied under the same name.
        val request = RequestAccountApplication(
            address = form.address,
            contentsUrl = form.contentsUrl,
            currentAccountName = form.currentAccountName,
            email = form.emailAddress,
            homepageUrl = form.homepageUrl,
            newAccountName = form.newAccountName,
            realName = form.realName,
            screenName = form.screenName,
            snsUrl = form.snsUrl,
            telNumber = form.phoneNumber,
        )
        val headerFlow = createFlow()
        val responseFlow = withErrorHandling(PostAccountApplicationFlow(headerFlow, this, request))
        // The Pair result comes from ResetStatusFlow, not from the raw POST response.
        return ResetStatusFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    /**
     * until and since arrive as Date values, but the endpoint takes them as String query values.
     */
    override suspend fun getBlockedAccounts(until: Date, since: Date): Flow<List<BlockedAccount>> {
        Timber.tag("##ApiC#Account")
        Timber.d("AccountApiClient.getBlocking start. until = $until since = $since")

        val headerFlow = createFlow()
        val responseFlow = withErrorHandling(BlockingAccountsRequestFlow(headerFlow, this, until, since))
        return BlockingAccountsFlow(responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun getAccountNameApplications(): Flow<List<AccountNameApplication>> {
        Timber.tag("##ApiC#Account")
        Timber.d("AccountApiClient.getAccountApplication start.")

        val headerFlow = createFlow()
        val responseFlow = withErrorHandling(AccountApplicationRequestFlow(headerFlow, this))
        return AccountApplicationFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    /**
     * text is sent as search_text and pagingId as tmp_uuid.
     */
    override suspend fun searchAccounts(text: String, pagingId: String): Flow<SearchResult> {
        Timber.tag("##ApiC#Account")
        Timber.d("AccountApiClient.search start. text = $text pagingId = $pagingId")

        val headerFlow = createFlow()
        val responseFlow = withErrorHandling(SearchAccountFlow(headerFlow, this, text, pagingId))
        return SearchResultFlow(responseFlow).flowOn(coroutineDispatcher)
    }

    /**
     * Paths are relative to the Retrofit instance's base URL. Because each call returns Response,
     * a non-2xx status comes back as a value instead of throwing, though network failures still
     * throw.
     */
    internal interface AccountApi {
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("accounts/search")
        suspend fun searchAccounts(
            @Header("Authorization") jwtToken: String,
            @Query("search_text") searchText: String?,
            @Query("tmp_uuid") tmp_uuid: String?
        ): Response<ResponseSearchAccount>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("accounts/blocking")
        suspend fun getBlockingAccounts(
            @Header("Authorization") jwtToken: String,
            @Query("until") until: String?,
            @Query("since") since: String?
        ): Response<List<ResponseBlockingAccount>>

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("account-names/applications")
        suspend fun postAccountApplication(
            @Header("Authorization") jwtToken: String,
            @Body requestAccountApplication: RequestAccountApplication
        ): Response<ResponsePostAccountApplication>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("account-names/applications")
        suspend fun getAccountApplications(
            @Header("Authorization") jwtToken: String
        ): Response<List<ResponseAccountApplication>>

        /**
         * This is the only endpoint without an Authorization header.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("password-reset-requests")
        suspend fun requestPasswordReset(
            @Body requestPasswordReset: RequestPasswordReset
        ): Response<ResponsePasswordReset>

        /**
         * Retrofit URL-encodes the path value, so an accountName of "a/b" becomes "a%2Fb" and
         * cannot add path segments.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("accounts/valid/account-names/{account_name}")
        suspend fun checkAccountName(
            @Header("Authorization") jwtToken: String,
            @Path("account_name") accountName: String,
        ): Response<ResponseCheckAccountName>
    }
}
