/*
 * Declares call and message operations for chats. These cover ending calls, message history and
 * paging, sending, deleting, forwarding, likes, search and voice streams. Suspending methods take
 * a Continuation and return their value or the suspension marker, and most of those values are
 * Flows. Live state is exposed without suspending: callActiveFlow as a StateFlow, isInCall as a
 * snapshot boolean, and the observe methods as Flows.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.LikeStatus;
import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.aidata.PagingId;
import ai.gartetra.gartetra.domain.model.call.Call;
import ai.gartetra.gartetra.domain.model.call.CallId;
import ai.gartetra.gartetra.domain.model.call.CallMessage;
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage;
import ai.gartetra.gartetra.domain.model.chat.ChatId;
import ai.gartetra.gartetra.domain.model.chat.MessageModel;
import ai.gartetra.gartetra.domain.model.chat.PastMessage;
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage;
import ai.gartetra.gartetra.domain.model.message.SendingMessage;
import ai.gartetra.gartetra.domain.model.search.Message;
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage;

import java.util.Date;
import java.util.List;

import kotlin.Pair;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.StateFlow;

public interface CallRepository {
    Object confirmCall(Continuation<? super Flow<Boolean>> continuation);

    Object deleteMessage(MessageModel messageModel, Continuation<? super Flow<Boolean>> continuation);

    Object endCall(ChatId chatId, CallId callId, Continuation<? super Flow<Boolean>> continuation);

    Object forwardMessages(ChatId chatId, List<String> messageIds, Continuation<? super Flow<Boolean>> continuation);

    Object getCall(ChatId chatId, Continuation<? super Flow<Call>> continuation);

    /**
     * Resolves to Unit, as clearCache does, so it delivers no value to the caller.
     */
    Object getCallUrl(String urlAccount, Continuation<? super Unit> continuation);

    Object getCallMessagesInRange(CallId callId, Date since, Date today, Continuation<? super Flow<? extends List<CallMessage>>> continuation);

    Object clearCache(Continuation<? super Unit> continuation);

    Flow<PastMessage> observeLastMessage(ChatId chatId);

    Object getPastMessages(ChatId chatId, Date from, boolean forwardOnly, Continuation<? super Flow<? extends List<PastMessage>>> continuation);

    /**
     * Each emission pairs a page of PastMessage with a String, and searchMessages does the same
     * with Message. Both take a PagingId as the page cursor.
     */
    Object getPastMessagesPage(ChatId chatId, String query, PagingId page, Continuation<? super Flow<? extends Pair<? extends List<PastMessage>, String>>> continuation);

    /**
     * A StateFlow always holds a current value, so callers can read it directly as well as collect
     * its changes.
     */
    StateFlow<Boolean> callActiveFlow();

    boolean isInCall();

    void markAllRead(AccountId accountId);

    /**
     * Declared with a raw Flow, so its element type is unchecked and callers must cast what they
     * collect.
     */
    Flow observeMessages();

    Flow<Boolean> observeHasCall();

    Flow<IncomingCallVoiceMessage> observeIncomingCallVoice();

    Flow<IncomingVoiceMessage> observeIncomingVoice(ChatId chatId, CallId callId);

    Flow<Integer> observeUnreadCount();

    Flow<UpdatedMessage> observeUpdatedMessage();

    Object requestCallPermission(Continuation<? super Flow<Boolean>> continuation);

    void releaseCall();

    Object searchMessages(String searchText, PagingId lastMessageId, Continuation<? super Flow<? extends Pair<? extends List<Message>, String>>> continuation);

    Object sendMessage(SendingMessage sendingMessage, Continuation<? super Flow<Pair<Boolean, String>>> continuation);

    /**
     * The flow emits a LikeStatus, or a subtype of it, rather than a plain Boolean.
     */
    Object setLikeStatus(String messageId, boolean like, Continuation<? super Flow<? extends LikeStatus>> continuation);

    Object checkVoiceAvailability(String accessKey, CallId callId, boolean listenInBackground, boolean forceV2, boolean forceV1, Continuation<? super Flow<Boolean>> continuation);
}
