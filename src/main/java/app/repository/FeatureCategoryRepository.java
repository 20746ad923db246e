/*
 * Declares one suspending call that takes a FeatureCategoryType and delivers FeatureCategory lists
 * for it through a Flow.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategory;
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryType;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface FeatureCategoryRepository {
    Object getFeatureCategories(FeatureCategoryType type, Continuation<? super Flow<? extends List<FeatureCategory>>> continuation);
}
