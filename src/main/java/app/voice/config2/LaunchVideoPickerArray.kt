package app.voice.config2

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

@Suppress(names = ["FunctionName"])
internal class LaunchVideoPickerArray(
    private val launcher: ManagedActivityResultLauncher<Array<String>, Uri>,
) : Function0<Unit> {
  override fun invoke(): Unit {
    // Uses the same video filter, wrapped in an array because this launcher's input is
    // Array<String>.
    launcher.launch(arrayOf("video/*"))
  }
}
