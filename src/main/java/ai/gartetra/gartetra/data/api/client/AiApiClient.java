/*
 * Declares the AI-account operations as Kotlin suspend functions. Each takes a trailing
 * Continuation and returns Object, which is either the result Flow or the suspended marker. Most
 * calls are keyed by an AccountId. Reads yield Flows of the AI, its followers, featured results,
 * greetings, prompts and voice. Writes such as delete, update, follow and hashtag changes yield a
 * Flow of Boolean.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.Hashtag;
import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.account.Follow;
import ai.gartetra.gartetra.domain.model.ai.AIUpdate;
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence;
import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult;
import ai.gartetra.gartetra.domain.model.ai.Greeting;
import ai.gartetra.gartetra.domain.model.ai.Prompt;
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId;
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AiApiClient {
    /**
     * Needs a String key as well as the AccountId to look up the AI.
     */
    Object getAi(AccountId accountId, String key, Continuation<? super Flow<ArtificialIntelligence>> continuation);

    Object getAiFollowers(AccountId accountId, Date date, Continuation<? super Flow<? extends List<Follow>>> continuation);

    /**
     * Takes two plain strings alongside the category id. Keep their order, since both share the
     * String type and the compiler cannot catch a swap.
     */
    Object getFeaturedAi(FeatureCategoryId featureCategoryId, String first, String second, Continuation<? super Flow<FeaturedAIResult>> continuation);

    /**
     * Takes two Date bounds, whereas getAiFollowers takes only one, so the two lookups are not
     * interchangeable.
     */
    Object getFollowedAis(AccountId accountId, Date date, Date date2, Continuation<? super Flow<? extends List<Follow>>> continuation);

    Object getGreeting(String id, Continuation<? super Flow<Greeting>> continuation);

    Object getPrompt(String id, Continuation<? super Flow<Prompt>> continuation);

    Object getVoice(AccountId accountId, Continuation<? super Flow<CurrentVoice>> continuation);

    Object deleteAi(AccountId accountId, Continuation<? super Flow<Boolean>> continuation);

    /**
     * A single method covers both directions, selected by the boolean, so callers pass the desired
     * end state rather than toggling.
     */
    Object setFollowHashtag(AccountId accountId, Hashtag hashtag, boolean follow, Continuation<? super Flow<Boolean>> continuation);

    Object updateAi(AccountId accountId, AIUpdate aiUpdate, Continuation<? super Flow<Boolean>> continuation);

    Object followAi(AccountId accountId, Continuation<? super Flow<Boolean>> continuation);
}
