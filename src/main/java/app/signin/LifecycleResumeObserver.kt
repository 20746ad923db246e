package app.signin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Reports each return to the screen (ON_RESUME) to the given callback.
class LifecycleResumeObserver(private val lifecycleChanged: (Boolean) -> Unit) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Always passes true. Other events are ignored, so the callback never receives false.
        if (event == Lifecycle.Event.ON_RESUME) lifecycleChanged(true)
    }
}
