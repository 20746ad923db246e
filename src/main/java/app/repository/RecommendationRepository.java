/*
 * Declares one suspending call that takes a feature category id and two RecsysId String
 * parameters, and emits a FeaturedAIResult through a Flow.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult;
import ai.gartetra.gartetra.domain.model.ai.RecsysId;
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface RecommendationRepository {
    Object getFeaturedAi(FeatureCategoryId featureCategoryId, RecsysId<String> recsysParam, RecsysId<String> impressionRecsysParam, Continuation<? super Flow<FeaturedAIResult>> continuation);
}
