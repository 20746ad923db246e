package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.common.utils.DateAdapter
import ai.gartetra.gartetra.common.utils.UUIDAdapter
import ai.gartetra.gartetra.common.utils.UriAdapter
import ai.gartetra.gartetra.data.websocket.controller.WebSocketControllerImpl
import android.content.Context
import app.compat.JsonCodec
import app.compat.TimeConverter
import app.datastore.GartetraDataStore
import app.repository.ChatRepository
import app.websocket.CombinedLifecycle
import app.websocket.WebSocketController
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Singleton

/**
 * 通信まわりの依存をまとめて作る Hilt モジュール。
 * OkHttp (認証インターセプタ付き)・Moshi・Retrofit・WebSocket と、各 API クライアントをそのインターフェイスで渡す。
 * REST の接続先は [R.string.api_base_url]、WebSocket の接続先は [R.string.websocket_url]。
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Interceptors run in the order added, AuthInterceptor first. The WebSocket controller shares
     * this client, so its requests pass through both as well.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor())
            .addInterceptor(AuthHeaderInterceptor())
            .build()

    /**
     * Adapters added with add() take precedence, so Date, Uri and UUID use the custom ones.
     * addLast puts the reflective Kotlin factory after Moshi's built-in adapters.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi =
        Moshi.Builder()
            .add(DateAdapter())
            .add(UriAdapter())
            .add(UUIDAdapter())
            .addLast(KotlinJsonAdapterFactory())
            .build()

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so the api_base_url resource
     * must keep its trailing slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        @ApplicationContext context: Context,
        okHttpClient: OkHttpClient,
        moshi: Moshi,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    /**
     * Singleton, so every client that takes a WebSocketController shares this one controller and
     * its lifecycle.
     */
    @Provides
    @Singleton
    fun provideWebSocketController(
        @ApplicationContext context: Context,
        okHttpClient: OkHttpClient,
        moshi: Moshi,
        dataStore: GartetraDataStore,
        chatRepository: ChatRepository,
    ): WebSocketController =
        WebSocketControllerImpl(
            okHttpClient,
            context.getString(R.string.websocket_url),
            CombinedLifecycle(dataStore, chatRepository, LifecycleRegistry()),
            JsonCodec(moshi),
            TimeConverter(),
        )

    /**
     * Each client gets its own JsonCodec and TimeConverter but shares the singleton Retrofit,
     * Moshi and data store. All are handed Dispatchers.IO.
     */
    @Provides
    @Singleton
    fun provideAccountApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): AccountApiClient =
        AccountApiClientImpl(Dispatchers.IO, TimeConverter(), dataStore, JsonCodec(moshi), retrofit)

    /**
     * Constructor argument order differs from client to client. Follow each implementation's
     * parameter list, not a neighbouring provider.
     */
    @Provides
    @Singleton
    fun provideAiApiClient(
        @ApplicationContext context: Context,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): AiApiClient =
        AiApiClientImpl(JsonCodec(moshi), TimeConverter(), dataStore, context, Dispatchers.IO, retrofit)

    @Provides
    @Singleton
    fun provideAiApiClientV3(
        @ApplicationContext context: Context,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): AiApiClientV3 =
        AiApiClientV3Impl(JsonCodec(moshi), dataStore, context, Dispatchers.IO, retrofit)

    @Provides
    @Singleton
    fun provideBlockApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): BlockApiClient =
        BlockApiClientImpl(JsonCodec(moshi), dataStore, Dispatchers.IO, retrofit)

    /**
     * Code that injects SettingsStore receives CampaignsApiClientImpl.
     */
    @Provides
    @Singleton
    fun provideCampaignsApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): SettingsStore =
        CampaignsApiClientImpl(JsonCodec(moshi), dataStore, Dispatchers.IO, retrofit)

    /**
     * Code that injects PurchaseApi receives CategoryApiClientImpl.
     */
    @Provides
    @Singleton
    fun provideCategoryApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): PurchaseApi =
        CategoryApiClientImpl(JsonCodec(moshi), dataStore, Dispatchers.IO, retrofit)

    @Provides
    @Singleton
    fun provideChatApiClient(
        @ApplicationContext context: Context,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): ChatApiClient =
        ChatApiClientImpl(JsonCodec(moshi), TimeConverter(), dataStore, context, Dispatchers.IO, retrofit)

    /**
     * ConversationApiClient is backed by ConversationModelApiClientImpl.
     */
    @Provides
    @Singleton
    fun provideConversationApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): ConversationApiClient =
        ConversationModelApiClientImpl(JsonCodec(moshi), dataStore, Dispatchers.IO, retrofit)

    /**
     * Takes the shared WebSocketController as well as Retrofit.
     */
    @Provides
    @Singleton
    fun provideAiDataApiClient(
        @ApplicationContext context: Context,
        webSocketController: WebSocketController,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): AiDataApiClient =
        DataApiClientImpl(context, Dispatchers.IO, webSocketController, TimeConverter(), dataStore, JsonCodec(moshi), retrofit)

    /**
     * AuthApiClient is backed by DefaultApiClientImpl.
     */
    @Provides
    @Singleton
    fun provideAuthApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): AuthApiClient =
        DefaultApiClientImpl(JsonCodec(moshi), dataStore, Dispatchers.IO, retrofit)

    /**
     * RelationshipApiClient is backed by FollowApiClientImpl.
     */
    @Provides
    @Singleton
    fun provideRelationshipApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): RelationshipApiClient =
        FollowApiClientImpl(JsonCodec(moshi), dataStore, Dispatchers.IO, retrofit)

    @Provides
    @Singleton
    fun provideGroupApiClient(
        @ApplicationContext context: Context,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): GroupApiClient =
        GroupApiClientImpl(JsonCodec(moshi), TimeConverter(), dataStore, context, Dispatchers.IO, retrofit)

    /**
     * MessageApiClientImpl receives both the shared WebSocket controller and Retrofit.
     */
    @Provides
    @Singleton
    fun provideMessageApiClient(
        @ApplicationContext context: Context,
        webSocketController: WebSocketController,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): MessageApiClient =
        MessageApiClientImpl(context, Dispatchers.IO, webSocketController, TimeConverter(), dataStore, JsonCodec(moshi), retrofit)

    /**
     * AvailabilityApiClient is backed by MessageApiClientV2Impl, an instance separate from the
     * MessageApiClient binding.
     */
    @Provides
    @Singleton
    fun provideAvailabilityApiClient(
        webSocketController: WebSocketController,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): AvailabilityApiClient =
        MessageApiClientV2Impl(Dispatchers.IO, webSocketController, dataStore, JsonCodec(moshi), retrofit)

    @Provides
    @Singleton
    fun provideNotificationApiClient(
        webSocketController: WebSocketController,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): NotificationApiClient =
        NotificationApiClientImpl(Dispatchers.IO, webSocketController, TimeConverter(), dataStore, JsonCodec(moshi), retrofit)

    /**
     * PointHistoryApiClient is backed by PointApiClientImpl.
     */
    @Provides
    @Singleton
    fun providePointHistoryApiClient(
        @ApplicationContext context: Context,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): PointHistoryApiClient =
        PointApiClientImpl(JsonCodec(moshi), dataStore, context, Dispatchers.IO, retrofit)

    @Provides
    @Singleton
    fun provideReplacementApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): ReplacementApiClient =
        ReplacementApiClientImpl(Dispatchers.IO, TimeConverter(), dataStore, JsonCodec(moshi), retrofit)

    @Provides
    @Singleton
    fun provideScreenshotApiClient(
        @ApplicationContext context: Context,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): ScreenshotApiClient =
        ScreenshotApiClientImpl(JsonCodec(moshi), dataStore, context, Dispatchers.IO, retrofit)

    /**
     * SearchApiClient is backed by SearchQueryApiClientImpl.
     */
    @Provides
    @Singleton
    fun provideSearchApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): SearchApiClient =
        SearchQueryApiClientImpl(Dispatchers.IO, TimeConverter(), dataStore, JsonCodec(moshi), retrofit)

    /**
     * UserProfileApiClient is backed by UserApiClientImpl.
     */
    @Provides
    @Singleton
    fun provideUserProfileApiClient(
        @ApplicationContext context: Context,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): UserProfileApiClient =
        UserApiClientImpl(JsonCodec(moshi), TimeConverter(), dataStore, context, Dispatchers.IO, retrofit)

    @Provides
    @Singleton
    fun provideViolationReportApiClient(retrofit: Retrofit, moshi: Moshi, dataStore: GartetraDataStore): ViolationReportApiClient =
        ViolationReportApiClientImpl(JsonCodec(moshi), dataStore, Dispatchers.IO, retrofit)

    /**
     * SpeechApi is backed by VoiceApiClientImpl, which also uses the WebSocket controller.
     */
    @Provides
    @Singleton
    fun provideSpeechApi(
        @ApplicationContext context: Context,
        webSocketController: WebSocketController,
        retrofit: Retrofit,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): SpeechApi =
        VoiceApiClientImpl(Dispatchers.IO, context, webSocketController, dataStore, JsonCodec(moshi), retrofit)

    /**
     * BaseApiClient is bound to WebSocketClientImpl, which is given the WebSocket controller but
     * no Retrofit instance.
     */
    @Provides
    @Singleton
    fun provideWebSocketApiClient(
        @ApplicationContext context: Context,
        webSocketController: WebSocketController,
        moshi: Moshi,
        dataStore: GartetraDataStore,
    ): BaseApiClient =
        WebSocketClientImpl(context, Dispatchers.IO, webSocketController, dataStore, JsonCodec(moshi))
}
