/*
 * Declares account, AI character and voice operations keyed mostly by AccountId. Every method is a
 * suspending call seen from Java: it takes a Continuation and returns either its value or the
 * coroutine suspension marker. That value is a Flow that delivers the actual result once
 * collected. Most results are a Boolean, while createAi yields a Boolean paired with a String.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.Hashtag;
import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation;
import ai.gartetra.gartetra.domain.model.account.Account;
import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.account.Follow;
import ai.gartetra.gartetra.domain.model.account.Relationship;
import ai.gartetra.gartetra.domain.model.ai.AIUpdate;
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence;
import ai.gartetra.gartetra.domain.model.ai.Greeting;
import ai.gartetra.gartetra.domain.model.ai.Prompt;
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice;

import java.util.Date;
import java.util.List;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AccountRepository {
    Object checkAccountFlag(AccountId accountId, Continuation<? super Flow<Boolean>> continuation);

    Object checkRelationship(Account account, Relationship relationshipType, Continuation<? super Flow<Boolean>> continuation);

    Object createAi(ArtificialIntelligence ai, VoiceConfigOnCreation voice, Continuation<? super Flow<Pair<Boolean, String>>> continuation);

    Object getAiByName(AccountId accountId, String name, Continuation<? super Flow<ArtificialIntelligence>> continuation);

    Object getCurrentVoice(AccountId accountId, Continuation<? super Flow<CurrentVoice>> continuation);

    /**
     * The from and to dates bound the range, and each emission is a whole list of Follow.
     */
    Object getFollowsInRange(AccountId followId, Date from, Date to, Continuation<? super Flow<? extends List<Follow>>> continuation);

    /**
     * Takes a plain String account rather than an AccountId, unlike the other lookups here.
     */
    Object getGreeting(String account, Continuation<? super Flow<Greeting>> continuation);

    Object getPrompt(String promptId, Continuation<? super Flow<Prompt>> continuation);

    Object deleteVoice(AccountId accountId, Continuation<? super Flow<Boolean>> continuation);

    Object setHashtagFollow(AccountId accountId, Hashtag hashtag, boolean value, Continuation<? super Flow<Boolean>> continuation);

    Object updateAi(AccountId aiCharacterId, AIUpdate aiUpdate, Continuation<? super Flow<Boolean>> continuation);
}
