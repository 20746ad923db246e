/*
 * Declares one suspending call whose Flow emits lists of AICategory values, with no filtering
 * parameters.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.account.AICategory;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AiCategoryRepository {
    Object getAiCategories(Continuation<? super Flow<? extends List<AICategory>>> continuation);
}
