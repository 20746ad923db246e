/*
 * Declares chat operations: fetching chats by date windows, archived chats, chat and official
 * profiles, and creating, deleting, updating and syncing chats. Suspending methods take a
 * Continuation and return their value or the suspension marker. The chat state and the unread
 * count are exposed without suspending.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.OfficialAccountType;
import ai.gartetra.gartetra.domain.model.chat.Chat;
import ai.gartetra.gartetra.domain.model.chat.ChatId;
import ai.gartetra.gartetra.domain.model.chat.ChatProfile;
import ai.gartetra.gartetra.domain.model.chat.ChatProfileUpdateCommand;

import java.util.Date;
import java.util.List;

import kotlin.Unit;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.StateFlow;

public interface ChatRepository {
    Object deleteChat(ChatId chatId, Continuation<? super Flow<Boolean>> continuation);

    Object getChatProfile(ChatId chatId, boolean refresh, Continuation<? super Flow<ChatProfile>> continuation);

    /**
     * Returns a raw StateFlow, so the held value's type is unchecked and callers must cast it.
     */
    StateFlow getChatStateFlow();

    Object getChatsBetween(Date from, Date to, Continuation<? super Flow<? extends List<Chat>>> continuation);

    Object getChatsInRange(Date from, Date to, Continuation<? super Flow<? extends List<Chat>>> continuation);

    Object getChatsSince(Date since, Continuation<? super Flow<? extends List<Chat>>> continuation);

    Object getArchivedChats(Date start, Date end, Continuation<? super Flow<? extends List<Chat>>> continuation);

    Object getOfficialChatProfile(OfficialAccountType accountType, Continuation<? super Flow<ChatProfile>> continuation);

    Flow<Integer> getUnreadChatCount();

    /**
     * Each emission pairs a Boolean with a Chat instance.
     */
    Object createChat(Chat chat, Continuation<? super Flow<Pair<Boolean, Chat>>> continuation);

    /**
     * Resolves to Unit, so only its completion is observable to the caller.
     */
    Object syncChats(boolean fullSync, boolean notify, Continuation<? super Unit> continuation);

    Object updateChatProfile(ChatProfileUpdateCommand chatProfileUpdateCommand, Continuation<? super Flow<Boolean>> continuation);
}
