/*
 * Connects recording control to a single d1_2.d call on a scope the caller supplies, pairing a
 * start callback with a stop coroutine. Both fetch account state from the CreateAIViewModel
 * through createUserVoiceState, and both skip controlRecording when that state is null.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.createUserVoiceState
import android.content.Context
import e6.f0_2
import f4.d1_2
import f4.q0_2
import m3.j_2
import t5.c_2
import t7.a_2

class RecordOnCreationCoroutine(private val context: Context, private val permissionRequester: j_2<String, Boolean>, private val createViewModel: CreateAIViewModel, private val voiceViewModel: VoiceConfigurationOnCreationViewModel){

    class RecordAudioPermissionCallback(
        private val context: Context,
        private val permissionRequester: j_2<String, Boolean>,
        private val createViewModel: CreateAIViewModel,
        private val voiceViewModel: VoiceConfigurationOnCreationViewModel) : (c_2) -> Unit {
        override fun invoke(p1: c_2) {
            // Only a result of 0 from checkSelfPermission lets controlRecording(state, true) run
            // in this call. Any other value calls permissionRequester.a with the same permission
            // name and returns without recording.
            if (a_2.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != 0) {
                permissionRequester.a("android.permission.RECORD_AUDIO")
            } else {
                val userVoiceState = createUserVoiceState(createViewModel)
                if (userVoiceState != null) {
                    voiceViewModel.controlRecording(userVoiceState, true)
                }
            }
        }
    }

    class RecordingStopCoroutine(private val state: CreateAIViewModel, private val recorder: VoiceConfigurationOnCreationViewModel) : suspend (q0_2, c_2) -> Unit {
        override suspend fun invoke(stateFlow: q0_2, p1: c_2) {
            // x0 runs before the state lookup, so it is called even when the state is null and
            // controlRecording(state, false) is skipped.
            stateFlow.x0()
            val userVoiceState = createUserVoiceState(state)
            if (userVoiceState != null) {
                recorder.controlRecording(userVoiceState, false)
            }
        }
    }


    suspend fun run(scope: f0_2){

        // New callback objects are built on each run, and all of them capture the same context and
        // view models this instance holds.
        d1_2.d(scope, RecordAudioPermissionCallback(context, permissionRequester, createViewModel, voiceViewModel), RecordingStopCoroutine(createViewModel, voiceViewModel), null, 9)
    }
}
