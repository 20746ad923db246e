package app.repository2

import app.data.auth.AuthDataSource
import app.data.auth.AuthDataStoreAccess
import app.repository.AccountNameRepository
import app.repository.AccountRepository
import app.repository.AccountStatusRepository
import app.repository.AiCategoryRepository
import app.repository.AiDataInteractionRepository
import app.repository.AiDataRepository
import app.repository.CallRepository
import app.repository.CampaignRepository
import app.repository.ChatRepository
import app.repository.ConversationModelRepository
import app.repository.FeatureCategoryRepository
import app.repository.FollowRepository
import app.repository.GroupRepository
import app.repository.NameCheckRepository
import app.repository.NotificationRepository
import app.repository.PointHistoryRepository
import app.repository.ProfileRepository
import app.repository.RecommendationRepository
import app.repository.ReplacementRepository
import app.repository.ReportRepository
import app.repository.ScreenshotRepository
import app.repository.SearchRepository
import app.repository.UserRepository
import app.repository.VoiceRepository
import app.repository.WebSocketRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * app.repository の各インターフェースをその実装 (app.repository2 の *Impl) に結びつける Hilt モジュール。
 * 実装が使う API クライアントはネットワークのモジュールが渡す。CoroutineDispatcher はここで渡す。
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * No scope on this binding, so AuthDataSource's own scope decides whether an instance is
     * shared.
     */
    @Binds
    abstract fun bindAuthDataStoreAccess(impl: AuthDataSource): AuthDataStoreAccess

    /**
     * AIRepositoryImpl backs both AccountRepository and RecommendationRepository. If the impl
     * itself has no scope, each scoped binding caches its own instance.
     */
    @Binds @Singleton
    abstract fun bindAccountRepository(impl: AIRepositoryImpl): AccountRepository

    @Binds @Singleton
    abstract fun bindRecommendationRepository(impl: AIRepositoryImpl): RecommendationRepository

    @Binds @Singleton
    abstract fun bindAiDataRepository(impl: AIDataRepositoryImpl): AiDataRepository

    @Binds @Singleton
    abstract fun bindAiDataInteractionRepository(impl: DataRepositoryImpl): AiDataInteractionRepository

    @Binds @Singleton
    abstract fun bindCallRepository(impl: MessageRepositoryImpl): CallRepository

    @Binds @Singleton
    abstract fun bindCampaignRepository(impl: CampaignRepositoryImpl): CampaignRepository

    @Binds @Singleton
    abstract fun bindChatRepository(impl: ChatRepositoryImpl): ChatRepository

    @Binds @Singleton
    abstract fun bindConversationModelRepository(impl: ConversationModelRepositoryImpl): ConversationModelRepository

    /**
     * CategoryRepository backs both category interfaces, and the same per-binding caching applies.
     */
    @Binds @Singleton
    abstract fun bindAiCategoryRepository(impl: CategoryRepository): AiCategoryRepository

    @Binds @Singleton
    abstract fun bindFeatureCategoryRepository(impl: CategoryRepository): FeatureCategoryRepository

    @Binds @Singleton
    abstract fun bindProfileRepository(impl: CommonRepositoryImpl): ProfileRepository

    /**
     * DeviceTokenRepositoryImpl backs NameCheckRepository, which UpdateDeviceTokenUseCase uses for
     * updateDeviceToken.
     */
    @Binds @Singleton
    abstract fun bindNameCheckRepository(impl: DeviceTokenRepositoryImpl): NameCheckRepository

    @Binds @Singleton
    abstract fun bindFollowRepository(impl: FollowListRepositoryImpl): FollowRepository

    @Binds @Singleton
    abstract fun bindAccountStatusRepository(impl: FollowRequestRepositoryImpl): AccountStatusRepository

    @Binds @Singleton
    abstract fun bindGroupRepository(impl: GroupRepositoryImpl): GroupRepository

    @Binds @Singleton
    abstract fun bindNotificationRepository(impl: NotificationRepositoryImpl): NotificationRepository

    @Binds @Singleton
    abstract fun bindPointHistoryRepository(impl: PointHistoryRepositoryImpl): PointHistoryRepository

    @Binds @Singleton
    abstract fun bindAccountNameRepository(impl: ProvisionalAccountRepositoryImpl): AccountNameRepository

    @Binds @Singleton
    abstract fun bindReplacementRepository(impl: ReplacementRepositoryImpl): ReplacementRepository

    @Binds @Singleton
    abstract fun bindReportRepository(impl: ReportRepositoryImpl): ReportRepository

    @Binds @Singleton
    abstract fun bindScreenshotRepository(impl: ScreenshotRepositoryImpl): ScreenshotRepository

    @Binds @Singleton
    abstract fun bindSearchRepository(impl: SearchQueryRepositoryImpl): SearchRepository

    /**
     * The default alias methods of UserRepository also run on this instance.
     */
    @Binds @Singleton
    abstract fun bindUserRepository(impl: UserRepositoryImpl): UserRepository

    @Binds @Singleton
    abstract fun bindVoiceRepository(impl: VoiceRepositoryImpl): VoiceRepository

    @Binds @Singleton
    abstract fun bindWebSocketRepository(impl: WebSocketRepositoryImpl): WebSocketRepository

    companion object {
        /** リポジトリの処理を走らせるディスパッチャー。 */
        @Provides
        fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}
