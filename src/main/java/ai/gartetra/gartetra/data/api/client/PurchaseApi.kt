package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategory
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryType
import kotlinx.coroutines.flow.Flow

/**
 * カテゴリの API クライアント。実装は CategoryApiClientImpl。
 */
interface PurchaseApi {
    /** AI のカテゴリ一覧。 */
    suspend fun getAiCategories(): Flow<List<AICategory>>

    /** [type] のホーム カテゴリ一覧。 */
    suspend fun getFeatureCategories(type: FeatureCategoryType): Flow<List<FeatureCategory>>
}
