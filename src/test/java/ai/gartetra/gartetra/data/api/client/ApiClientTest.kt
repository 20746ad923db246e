package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.SignedInUser
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.compat.JsonCodec
import app.datastore.GartetraDataStore
import app.datastore.UserCipher
import kotlinx.coroutines.tasks.await
import com.google.firebase.auth.FirebaseAuth
import exception.AirFriendException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** API クライアントを NetworkModule の OkHttp・Moshi で MockWebServer に向けて動かす。 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and request
     * queue.
     */
    private val server = MockWebServer()
    private val moshi = NetworkModule.provideMoshi()
    private lateinit var dataStore: GartetraDataStore
    private lateinit var client: PurchaseApi

    @Before
    fun setUp() {
        server.start()
        // The OkHttp client comes from NetworkModule, so the app's interceptors are exercised.
        // These include the Authorization header and the retry on invalid_token.
        val retrofit = Retrofit.Builder().baseUrl(server.url("/")).client(NetworkModule.provideOkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        // The store uses the same Moshi instance as Retrofit, so the user JSON it writes is read
        // back with the same adapters.
        dataStore = GartetraDataStore(UserCipher(), JsonCodec(moshi), ApplicationProvider.getApplicationContext(), Dispatchers.IO)
        client = NetworkModule.provideCategoryApiClient(retrofit, moshi, dataStore)
        // A known token lets the tests tell the header sent first from the one sent on a retry.
        BaseApiClient2.authToken = "stale-token"
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Without this reset, the Firebase user created in one test would still be signed in
        // during the next.
        FirebaseAuth.getInstance().resetForTesting()
    }

    @Test
    fun responseIsDecodedIntoDomainModel() = runBlocking {
        // The JSON fields "uuid" and "display_name" must arrive as the category's id and name.
        server.enqueue(MockResponse().setBody("""[{"uuid":"c1","display_name":"Anime"}]"""))
        val categories = client.getAiCategories().first()
        assertEquals("c1", categories.single().id.value)
        assertEquals("Anime", categories.single().name)
        // The first request carries the token set in setUp, with the "Bearer " prefix.
        assertEquals("Bearer stale-token", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun httpErrorBecomesApiErrorWithDetail() = runBlocking {
        // A 404 whose body has a detail object must surface as GartetraAPIError, with "msg" read
        // into detail.message.
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"detail":{"code":7,"msg":"no such category"}}"""))
        try {
            client.getAiCategories().first()
            fail("an HTTP 404 must fail")
        } catch (e: AirFriendException.GartetraAPIError) {
            assertEquals(7, e.detail.code)
            assertEquals("no such category", e.detail.message)
        }
    }

    @Test
    fun invalidTokenIsRetriedOnceWithFreshToken() = runBlocking {
        // A signed-in Firebase user gives the client a fresh ID token to fetch when it retries.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("a@example.com", "password1").await()
        // Only the first response is 401 with invalid_token. The second is an empty list, so a
        // single retry is enough to succeed.
        server.enqueue(MockResponse().setResponseCode(401).addHeader("WWW-Authenticate", "Bearer error=\"invalid_token\""))
        server.enqueue(MockResponse().setBody("""[]"""))
        assertEquals(emptyList<Any>(), client.getAiCategories().first())
        assertEquals("Bearer stale-token", server.takeRequest().getHeader("Authorization"))
        // The retry carries a new token, and the client has also stored that token in
        // BaseApiClient2.authToken.
        val retried = server.takeRequest().getHeader("Authorization")!!
        assertNotEquals("Bearer stale-token", retried)
        assertEquals("Bearer " + BaseApiClient2.authToken, retried)
    }

    @Test
    fun signedInUserRoundTripsThroughDataStore() = runBlocking {
        val user = SignedInUser(id = "u1", accountName = "alice", name = "Alice", email = "a@example.com", emailVerified = true)
        // The user goes through UserCipher and JsonCodec on write and back on read. It must come
        // back equal.
        dataStore.setUser(user)
        assertEquals(user, dataStore.signedInUser.first())
    }
}
