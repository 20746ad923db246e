/*
 * Clears the signed-in state each time upstream signals a sign-out, then forwards the signal.
 */
package app.repository2

import app.datastore.UnreadChatCountEdit
import app.datastore.gartetraDataStore
import app.datastore.editUnreadChatCount
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

class SignOutFlowCollector(private val collector: FlowCollector<Unit>, private val repo: UserRepositoryImpl) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        repo.dataStore.let {
            // The unread chat count is reset to 0 before the stored user is cleared.
            it.context.gartetraDataStore.editUnreadChatCount { UnreadChatCountEdit(0, null) }
            it.clearUser()
        }
        // Clearing the shared cache on UserRepositoryImpl means it no longer holds the signed-out
        // user, so the log below always prints null.
        UserRepositoryImpl.cachedSignedInUser = null
        Timber.d("sign out. signedUser = ${UserRepositoryImpl.cachedSignedInUser} firebaseUser = null")
        collector.emit(value)
    }
}
