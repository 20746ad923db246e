/*
 * Loads the home feature categories and the AI categories over Retrofit and returns each as a cold
 * Flow of domain models. Each call builds a chain of small Flow/FlowCollector classes: the base
 * class's createFlow supplies RequestHeader values, and a collector sends one HTTP request per
 * header. The base class's withErrorHandling turns each Response into a nullable body list. A list
 * flow then maps that list to domain models and throws NOT_FOUND when the body is null. Nothing
 * runs until the returned flow is collected, and the work runs on the injected dispatcher.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.category.ResponseGetAiCategory
import ai.gartetra.gartetra.data.api.response.category.ResponseGetHomeCategory
import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategory
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryType
import exception.AirFriendException
import app.flow.util.withDispatcher
import app.compat.JsonCodec
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import app.datastore.GartetraDataStore
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

/**
 * The dataStore and jsonConverter go only to BaseApiClient2, and retrofit is used only to build
 * the api proxy below.
 */
class CategoryApiClientImpl(
    jsonConverter: JsonCodec,
    dataStore: GartetraDataStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(
    dataStore,
    jsonConverter
),
    PurchaseApi {

    /**
     * Both endpoints return the raw Response, so the status code and body are handled further down
     * the chain. The token travels per call in the Authorization header, taken from each
     * RequestHeader.
     */
    interface CategoryApi {
        @GET("categories/home-categories")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun getHomeCategories(
            @Header("Authorization") jwtToken: String,
            @Query("type") type: String
        ): Response<List<ResponseGetHomeCategory>>

        @GET("categories/ai-categories")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun getAiCategories(
            @Header("Authorization") jwtToken: String,
        ): Response<List<ResponseGetAiCategory>>
    }

    /**
     * The proxy is created once per client instance. The nested collectors reach this private
     * field through the client reference they hold.
     */
    private val api: CategoryApi = retrofit.create(CategoryApi::class.java)

    override suspend fun getFeatureCategories(type: FeatureCategoryType): Flow<List<FeatureCategory>> {

        // The chain for one request is createFlow, then HomeCategoriesFlow, which sends the
        // request per header, then withErrorHandling, which yields a nullable list, then
        // HomeCategoryListFlow, which maps to FeatureCategory. The dispatcher is applied last, so
        // the whole chain runs on it.
        val result = withErrorHandling(HomeCategoriesFlow(createFlow(), this, type))
        return HomeCategoryListFlow(result)
            .withDispatcher(coroutineDispatcher)
    }

    /**
     * This flow is cold: collecting it collects the source, and each RequestHeader that the source
     * emits causes exactly one request.
     */
    private class HomeCategoriesFlow(
        private val source: Flow<RequestHeader>,
        private val client: CategoryApiClientImpl,
        private val type: FeatureCategoryType
    ): Flow<Response<List<ResponseGetHomeCategory>>> {
        override suspend fun collect(collector: FlowCollector<Response<List<ResponseGetHomeCategory>>>) {
            source.collect(HomeCategoriesCollector(collector, client, type))
        }
    }

    private class HomeCategoriesCollector(
        private val collector: FlowCollector<Response<List<ResponseGetHomeCategory>>>,
        private val client: CategoryApiClientImpl,
        private val type: FeatureCategoryType
    ): FlowCollector<RequestHeader> {
        override suspend fun emit(value: RequestHeader) {
            // Locale.ROOT keeps the lowercasing independent of the device language. For example, a
            // constant named ABC_DEF is always sent as abc_def.
            val typeString = type.name.lowercase(Locale.ROOT)
            // Any exception from the request propagates up through collect to the
            // withErrorHandling wrapper.
            val result = client.api.getHomeCategories(value.authorization, typeString )
            collector.emit(result)
        }
    }

    private class HomeCategoryListFlow(
        private val source: Flow<List<ResponseGetHomeCategory>?>
    ): Flow<List<FeatureCategory>> {
        override suspend fun collect(collector: FlowCollector<List<FeatureCategory>>) {
            source.collect(HomeCategoryListCollector(collector))
        }
    }

    private class HomeCategoryListCollector(
        private val collector: FlowCollector<List<FeatureCategory>>
    ) : FlowCollector<List<ResponseGetHomeCategory>?> {
        /**
         * A null list fails the flow, but an empty list is emitted as an empty result.
         */
        override suspend fun emit(value: List<ResponseGetHomeCategory>?) {
            // A missing body means there are no categories to show
            val list = value ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )
            // Each element is transformed in order, so the output keeps the server's ordering.
            collector.emit(list.map(ResponseGetHomeCategory::transform))
        }
    }

    override suspend fun getAiCategories(): Flow<List<AICategory>> {
        // This builds the same chain as getFeatureCategories but sends no type query, and it maps
        // to AICategory.
        return AiCategoryListFlow(withErrorHandling(AiCategoriesFlow(
            source = createFlow(),
            client = this
        )))
            .withDispatcher(coroutineDispatcher)
    }

    private class AiCategoriesFlow(
        private val source: Flow<RequestHeader>,
        private val client: CategoryApiClientImpl
    ) : Flow<Response<List<ResponseGetAiCategory>>> {
        override suspend fun collect(collector: FlowCollector<Response<List<ResponseGetAiCategory>>>) {
            source.collect(AiCategoriesCollector(collector, client))
        }
    }

    private class AiCategoriesCollector(
        private val collector: FlowCollector<Response<List<ResponseGetAiCategory>>>,
        private val client: CategoryApiClientImpl
    ) : FlowCollector<RequestHeader>{
        /**
         * Each header that the source emits triggers one getAiCategories request, and its Response
         * is forwarded unchanged.
         */
        override suspend fun emit(value: RequestHeader) {
            val result = client.api.getAiCategories(value.authorization)
            collector.emit(result)
        }
    }

    private class AiCategoryListFlow(
        private val source: Flow<List<ResponseGetAiCategory>?>,
    ) : Flow<List<AICategory>> {
        override suspend fun collect(collector: FlowCollector<List<AICategory>>) {
            source.collect(AiCategoryListCollector(collector))
        }
    }

    private class AiCategoryListCollector(
        private val collector: FlowCollector<List<AICategory>>
    ) : FlowCollector<List<ResponseGetAiCategory>?> {
        /**
         * As with the home categories, a missing body becomes a NOT_FOUND ApiException that ends
         * collection, while an empty list passes through.
         */
        override suspend fun emit(value: List<ResponseGetAiCategory>?) {
            val categories = value ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )
            collector.emit(categories.map { it.transform() })
        }
    }
}
