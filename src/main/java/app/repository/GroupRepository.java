/*
 * Declares group operations: creating, fetching, deleting and changing membership, plus follow
 * queries. Each method is suspending and returns its value or the suspension marker, and that
 * value is a Flow.
 */
package app.repository;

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

public interface GroupRepository {
    /**
     * Takes no group id: an image, a name and member strings produce a Chat.
     */
    Object addGroupMembers(Uri image, String name, List<String> members, Continuation<? super Flow<Chat>> continuation);

    Object createGroup(String name, String description, Uri image, Continuation<? super Flow<Boolean>> continuation);

    Object deleteGroup(String groupId, Continuation<? super Flow<Boolean>> continuation);

    Object getGroup(String groupId, Continuation<? super Flow<Group>> continuation);

    Object getGroupFollows(Date from, Date now, Continuation<? super Flow<? extends List<Follow>>> continuation);

    Object getGroupFollowsSince(String groupId, Date from, Date to, Continuation<? super Flow<? extends List<Follow>>> continuation);

    /**
     * The add flag goes together with the member list, and the outcome is a GroupMemberStatus
     * rather than a Boolean.
     */
    Object updateGroupMembers(String groupId, boolean add, List<String> members, Continuation<? super Flow<GroupMemberStatus>> continuation);
}
