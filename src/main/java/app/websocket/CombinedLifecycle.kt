/*
 * Drives a Scarlet lifecycle from stored account state. Whenever the signed-in user, account token
 * or chat id changes, it recomputes the state and pushes it into the wrapped LifecycleRegistry,
 * which also serves subscribers.
 */
package app.websocket

import app.datastore.GartetraDataStore
import app.repository.ChatRepository
import logging.AppLog
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.reactivestreams.Subscriber

class CombinedLifecycle(
    dataStore: GartetraDataStore,
    chatRepository: ChatRepository,
    private val delegate: LifecycleRegistry,
) : Lifecycle by delegate {

    init {
        // The socket may only be started for a verified user who holds an auth token
        combine(
            dataStore.signedInUser,
            dataStore.accountToken,
            dataStore.chatId
        ) { signedInUser, accountToken, chatId ->
            val isSignedIn = signedInUser.id.isNotEmpty() && signedInUser.emailVerified
            val isAuthToken = accountToken.isNotEmpty()
            // chatId plays no part in the decision and is only logged, yet a change to it still
            // re-emits the same state.
            AppLog.d("CombinedLifeCycle. event. isSignedIn = $isSignedIn isAuthToken = $isAuthToken chatId = $chatId")
            if (isSignedIn && isAuthToken) {
                Lifecycle.State.Started
            } else {
                Lifecycle.State.Stopped.WithReason()
            }
        }.onEach { delegate.onNext(it) }
            .launchIn(CoroutineScope(Dispatchers.Main))
    }

    override fun subscribe(subscriber: Subscriber<in Lifecycle.State>) {
        delegate.subscribe(subscriber)
    }
}
