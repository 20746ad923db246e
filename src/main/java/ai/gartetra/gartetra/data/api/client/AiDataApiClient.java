/*
 * Declares AI-data operations and, by extending BaseApiClient, also requires connection observing
 * and initialization. Apart from one method, every call is a Kotlin suspend function returning
 * Object, which is either the Flow or the suspended marker. The exception is observeLatestAiData,
 * which returns a Flow directly. Results include data lists, comments, users, search pages with a
 * PagingId, and outcomes of likes, deletes and image messages.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.ai.AIData;
import ai.gartetra.gartetra.domain.model.ai.AIDataId;
import ai.gartetra.gartetra.domain.model.aidata.PagingId;
import ai.gartetra.gartetra.domain.model.chat.MessageModel;
import ai.gartetra.gartetra.domain.model.comment.AIDataComment;
import ai.gartetra.gartetra.domain.model.user.User;

import android.net.Uri;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AiDataApiClient extends BaseApiClient {
    Object deleteAiData(String aiDataId, Continuation<? super Flow<Boolean>> continuation);

    Object getAccountAiData(AccountId accountId, Date date, Continuation<? super Flow<? extends List<AIData>>> continuation);

    /**
     * Not a suspend function, so a caller can obtain this Flow without a Continuation and only
     * suspends when collecting it.
     */
    Flow<AIData> observeLatestAiData();

    Object getAiDataByDate(AccountId accountId, Date date, Continuation<? super Flow<? extends List<AIData>>> continuation);

    Object getAiDataById(String aiDataId, Continuation<? super Flow<AIData>> continuation);

    /**
     * Emits a Pair whose String travels with the comment list, so callers must unpack both parts.
     */
    Object getAiDataComments(String aiDataId, Date date, Continuation<? super Flow<? extends Pair<String, ? extends List<AIDataComment>>>> continuation);

    Object getAiDataUsers(String aiDataId, Continuation<? super Flow<? extends Pair<String, ? extends List<? extends User>>>> continuation);

    /**
     * Takes two AccountIds in a fixed order. Swapping them compiles fine because both have the
     * same type.
     */
    Object getAiTeacherDataList(AccountId accountId, AccountId accountId2, Date date, Continuation<? super Flow<? extends List<AIData>>> continuation);

    Object getUserComments(String userId, Date date, Continuation<? super Flow<? extends List<AIDataComment>>> continuation);

    Object fetchDataVoice(AIDataId aiDataId, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Pairs each result page with a PagingId, which gives the caller a value to carry into a
     * follow-up search through the cursor string.
     */
    Object searchAiData(String query, String filter, String cursor, Continuation<? super Flow<? extends Pair<? extends List<AIData>, PagingId>>> continuation);

    Object setLikeAiData(String aiDataId, boolean visible, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Sends a message that combines the model, a text and an image Uri. The outcome comes back as
     * a Boolean with a String.
     */
    Object sendMessageWithImage(MessageModel messageModel, String text, Uri uri, Continuation<? super Flow<Pair<Boolean, String>>> continuation);
}
