/*
 * Declares group operations as Kotlin suspend functions. Each takes a trailing Continuation and
 * returns Object, which is either the Flow or the suspended marker. Groups are addressed by a
 * String id. Creation takes an image Uri, a name and member strings, and yields the new Chat.
 * Member changes yield a GroupMemberStatus instead of a plain Boolean.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.GroupMemberStatus;
import ai.gartetra.gartetra.domain.model.account.Follow;
import ai.gartetra.gartetra.domain.model.chat.Chat;
import ai.gartetra.gartetra.domain.model.group.Group;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface GroupApiClient {
    /**
     * Members are passed as an ArrayList of strings, and the result is the Chat created for the
     * group.
     */
    Object createGroup(Uri uri, String name, ArrayList<String> members, Continuation<? super Flow<Chat>> continuation);

    Object getGroup(String groupId, Continuation<? super Flow<Group>> continuation);

    Object getGroupFollows(Date date, Date date2, Continuation<? super Flow<? extends List<Follow>>> continuation);

    Object getGroupMembers(String groupId, Date date, Date date2, Continuation<? super Flow<? extends List<Follow>>> continuation);

    Object isGroupJoined(String groupId, Continuation<? super Flow<Boolean>> continuation);

    /**
     * The name and Uri follow the id in that order. Both are objects, so a wrong argument fails
     * only at runtime or in the implementation.
     */
    Object updateGroup(String groupId, String name, Uri uri, Continuation<? super Flow<Boolean>> continuation);

    /**
     * A single method handles member changes, with the boolean selecting the direction.
     */
    Object updateGroupMembers(String groupId, boolean flag, ArrayList<String> members, Continuation<? super Flow<GroupMemberStatus>> continuation);
}
