/*
 * Serves both the AI category repository and the feature category repository from one injected
 * PurchaseApi client, so callers bound to either interface share this instance.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.PurchaseApi
import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategory
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryType
import kotlinx.coroutines.flow.Flow

class CategoryRepository @Inject constructor(private val categoryApiClient: PurchaseApi) : UseCase(0),
    app.repository.AiCategoryRepository, app.repository.FeatureCategoryRepository {

    override suspend fun getAiCategories(): Flow<List<AICategory>> =
        categoryApiClient.getAiCategories()

    /**
     * The type argument is passed through untouched, so any filtering by category type happens
     * inside the client's getFeatureCategories.
     */
    override suspend fun getFeatureCategories(featureCategoryType: FeatureCategoryType): Flow<List<FeatureCategory>> =
        categoryApiClient.getFeatureCategories(featureCategoryType)
}
