/*
 * Declares chat operations as Kotlin suspend functions. Each takes a trailing Continuation and
 * returns Object, which is either the Flow or the suspended marker. Chats and profiles are
 * addressed by ChatId, except the official profile, which is chosen by OfficialAccountType. Three
 * methods take a pair of Dates and return chat lists, and only the implementation separates them.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.OfficialAccountType;
import ai.gartetra.gartetra.domain.model.chat.Chat;
import ai.gartetra.gartetra.domain.model.chat.ChatId;
import ai.gartetra.gartetra.domain.model.chat.ChatProfile;
import ai.gartetra.gartetra.domain.model.chat.ChatProfileUpdateCommand;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ChatApiClient {
    Object deleteChat(ChatId chatId, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Has the same shape as getChatsBetween and getChatsInRange. Pick the method by the behavior
     * its implementation gives, not by signature.
     */
    Object getChatHistory(Date date, Date date2, Continuation<? super Flow<? extends List<Chat>>> continuation);

    Object getChatProfile(ChatId chatId, Continuation<? super Flow<ChatProfile>> continuation);

    Object getChats(Date date, Continuation<? super Flow<? extends List<Chat>>> continuation);

    Object getChatsBetween(Date date, Date date2, Continuation<? super Flow<? extends List<Chat>>> continuation);

    Object getChatsInRange(Date date, Date date2, Continuation<? super Flow<? extends List<Chat>>> continuation);

    Object getOfficialChatProfile(OfficialAccountType officialAccountType, Continuation<? super Flow<ChatProfile>> continuation);

    /**
     * Emits the Chat along with the Boolean, so callers can take the updated value from the
     * result.
     */
    Object updateChat(Chat chat, Continuation<? super Flow<Pair<Boolean, Chat>>> continuation);

    Object updateChatProfile(ChatProfileUpdateCommand chatProfileUpdateCommand, Continuation<? super Flow<Boolean>> continuation);
}
