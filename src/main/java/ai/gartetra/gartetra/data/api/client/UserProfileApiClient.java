/*
 * Declares user-profile operations as Kotlin suspend functions. Each takes a trailing Continuation
 * and returns Object, which is either the Flow or the suspended marker. Most calls are keyed by an
 * AccountId. They cover password and identity checks, voice reads and deletes, follower and
 * creation lists, user data and metadata, account deletion, and a wide profile update.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.AccountLanguage;
import ai.gartetra.gartetra.domain.model.account.AccountId;
import ai.gartetra.gartetra.domain.model.account.Follow;
import ai.gartetra.gartetra.domain.model.ai.Creating;
import ai.gartetra.gartetra.domain.model.user.User;
import ai.gartetra.gartetra.domain.model.user.UserMetadata;
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice;

import android.net.Uri;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface UserProfileApiClient {
    /**
     * Takes three password strings in a fixed order and emits Unit, so success shows as completion
     * rather than a value.
     */
    Object changePassword(String currentPassword, String newPassword, String confirmPassword, Continuation<? super Flow<Unit>> continuation);

    Object checkEmail(String email, Continuation<? super Flow<Boolean>> continuation);

    Object checkNickname(String nickname, Continuation<? super Flow<Boolean>> continuation);

    Object deleteVoice(AccountId accountId, Continuation<? super Flow<Boolean>> continuation);

    Object getCreatingList(AccountId accountId, Date date, Continuation<? super Flow<? extends List<Creating>>> continuation);

    Object getCurrentVoice(AccountId accountId, Continuation<? super Flow<CurrentVoice>> continuation);

    Object getFollowers(AccountId accountId, Date date, Continuation<? super Flow<? extends List<Follow>>> continuation);

    Object getFollows(Date date, Date date2, Continuation<? super Flow<? extends List<Follow>>> continuation);

    /**
     * Adds an AccountLanguage filter to the AccountId and Date pair used by the plainer follow
     * lookups.
     */
    Object getFollowsByLanguage(AccountId accountId, Date date, Date date2, AccountLanguage accountLanguage, Continuation<? super Flow<? extends List<Follow>>> continuation);

    /**
     * Emits a User subtype, so callers may need to check the concrete type.
     */
    Object getUser(AccountId accountId, Continuation<? super Flow<? extends User>> continuation);

    Object getUserMetadata(AccountId accountId, Continuation<? super Flow<UserMetadata>> continuation);

    Object deleteUser(AccountId accountId, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Takes eight positional Strings interleaved with a nullable Boolean, a Uri and an
     * AccountLanguage. Any reordering compiles silently, so match the implementation's order
     * exactly.
     */
    Object updateProfile(AccountId accountId, String first, String second, String third, String fourth, Boolean flag, Uri uri, AccountLanguage accountLanguage, String fifth, String sixth, String seventh, String eighth, Continuation<? super Flow<Boolean>> continuation);
}
