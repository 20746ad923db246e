package app.voice.config2

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

@Suppress(names = ["FunctionName"])
internal class LaunchVideoPicker(
    private val launcher: ManagedActivityResultLauncher<String, Uri>,
) : Function0<Unit> {
  /**
   * Only video MIME types are offered. The picked Uri goes to the launcher's own result callback.
   */
  override fun invoke() = launcher.launch("video/*")
}
