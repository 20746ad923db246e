/*
 * Declares two suspend operations: turning a Firebase user into a SignedInUser, and changing a
 * password from current to new. Each returns Object, which is either the Flow or the suspended
 * marker.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.SignedInUser;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AuthApiClient {
    Object getSignedInUser(com.google.firebase.auth.FirebaseUser user, Continuation<? super Flow<SignedInUser>> continuation);

    Object updatePassword(String currentPassword, String newPassword, Continuation<? super Flow<Boolean>> continuation);
}
