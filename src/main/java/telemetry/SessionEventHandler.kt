package telemetry

import android.util.Log

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.perf.config.RemoteConfigManager

import ii.SessionEvent
import ii.SessionEvents
import mn.TextCharsets
import nb.ResultEncoder

// Serves as both the session event encoder and the RemoteConfigManager failure callback;
// target holds whichever owner the instance was created for.
class SessionEventHandler(val target: Any) :
    OnFailureListener,
    ResultEncoder {
        override fun apply(obj: Any): ByteArray {
            // Throws ClassCastException unless obj is a SessionEvent, so only session events may
            // be passed in.
            val sessionEvent = obj as SessionEvent
            val encodedEvent = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
            Log.d("EventGDTLogger", "Session Event: $encodedEvent")
            return encodedEvent.toByteArray(TextCharsets.UTF_8)
        }

        override fun onFailure(e: Exception) {
            // Valid only when target is a RemoteConfigManager; any other owner makes this cast
            // throw inside the failure callback.
            RemoteConfigManager.b(target as RemoteConfigManager, e)
        }
    }
