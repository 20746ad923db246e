/*
 * Wires press-to-record handling: run passes a permission check and a finish handler to scope.d.
 * The check starts recording only when the microphone permission is held and otherwise reports the
 * permission name to the caller. The finish handler waits for the press to end and then stops
 * recording. Both handlers call setRecording on the same view model and account.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import android.content.Context
import e6.f0_2
import f4.d
import f4.q0_2
import m3.j_2
import t5.c_2
import t7.a_2

internal class RecordViewEffect(
    private val context: Context,
    private val onPermissionDenied: j_2<String, Boolean>,
    private val viewModel: VoiceConfigurationViewModel,
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
) {
    // A long press starts recording, releasing the press stops it.
    suspend fun run(scope: f0_2) {
        val permissionCheck = RecordPermissionCheck(context, onPermissionDenied, viewModel, accountInfo)
        val finishHandler = RecordFinishHandler(viewModel, accountInfo)
        // The finish lambda forwards its receiver, so the handler can suspend on it until the
        // press ends.
        scope.d(permissionCheck, { offset -> finishHandler.invoke(this, offset) }, null)
    }

    class RecordPermissionCheck(
        private val context: Context,
        private val onPermissionDenied: j_2<String, Boolean>,
        private val viewModel: VoiceConfigurationViewModel,
        private val accountInfo: BaseVoiceViewModel.AccountInfo,
    ) : (c_2) -> Unit {
        override fun invoke(offset: c_2) {
            val permission = "android.permission.RECORD_AUDIO"
            // Without the microphone permission, ask for it instead of recording.
            if (a_2.checkSelfPermission(context, permission) != 0) {
                // The denied path hands the permission name to the caller and leaves recording
                // unchanged.
                onPermissionDenied.a(permission)
            } else {
                viewModel.setRecording(accountInfo, true)
            }
        }
    }

    class RecordFinishHandler(
        private val viewModel: VoiceConfigurationViewModel,
        private val accountInfo: BaseVoiceViewModel.AccountInfo,
    ) {
        suspend fun invoke(result: q0_2, offset: c_2) {
            // Waits until the press ends before stopping the recording.
            result.x0()
            // setRecording(false) runs here without checking whether recording was actually
            // started.
            viewModel.setRecording(accountInfo, false)
        }
    }
}
