/*
 * Declares suspending queries over AI data, each delivering its result through a Flow. Each list
 * query takes a Date alongside the account ids.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.ai.AIData;
import ai.gartetra.gartetra.domain.model.ai.AIDataId;
import ai.gartetra.gartetra.domain.model.comment.AIDataComment;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AiDataRepository {
    /**
     * Named as a deletion, yet it emits a list of AIDataComment, so callers receive comments
     * rather than AIData.
     */
    Object deleteAiDataBefore(AccountId aiCharacterId, Date to, Continuation<? super Flow<? extends List<AIDataComment>>> continuation);

    Object getAccountAiData(AccountId accountId, Date now, Continuation<? super Flow<? extends List<AIData>>> continuation);

    Object getAiData(AIDataId id, Continuation<? super Flow<AIData>> continuation);

    Object getAiDataHistory(AccountId aiCharacterId, Date now, Continuation<? super Flow<? extends List<AIData>>> continuation);

    Object getSharedAiData(AccountId updatedUserId, AccountId followerId, Date now, Continuation<? super Flow<? extends List<AIData>>> continuation);
}
