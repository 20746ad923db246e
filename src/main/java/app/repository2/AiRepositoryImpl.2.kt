package app.repository2

import ai.gartetra.gartetra.data.api.client.AiApiClient
import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import ai.gartetra.gartetra.domain.model.ai.RecsysId
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId
import app.repository.RecommendationRepository
import kotlinx.coroutines.flow.Flow

class AiRepositoryImpl(
    private val aiApiClient: AiApiClient,
) : BaseRepository(0), RecommendationRepository {


    override suspend fun getFeaturedAi(
        categoryId: FeatureCategoryId,
        firstRecsysId: RecsysId<String>?,
        secondRecsysId: RecsysId<String>?
    ): Flow<FeaturedAIResult> =
        aiApiClient.getFeaturedAi(categoryId, firstRecsysId?.value, secondRecsysId?.value)
}
