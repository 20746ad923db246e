/*
 * Displays an image full screen by reading a string, a Bitmap and a Uri from the launching intent
 * and passing all three to ImageViewerView inside a themed surface filled with BackgroundColor.
 */
package ai.gartetra.gartetra.feature

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import app.theme.BackgroundColor
import app.viewer.ImageViewerView
import app.theme.ThemedContent

class ViewerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemedContent {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = BackgroundColor
                ) {
                    // Bundle getters return null when a key holds another type, so if "url"
                    // carries a Uri this is null and only uri below is set.
                    val url = intent.getStringExtra("url")
                    // API 33 and above use the typed getParcelableExtra overload, while older
                    // releases fall back to the deprecated generic form.
                    val bitmap: Bitmap? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            intent.getParcelableExtra(
                                "bitmap",
                                Bitmap::class.java
                            )
                        else
                            intent.getParcelableExtra<Bitmap>("bitmap")
                    // The Uri is read from the same "url" key as the string extra.
                    val uri: Uri? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            intent.getParcelableExtra(
                                "url",
                                Uri::class.java
                            )
                        else
                            intent.getParcelableExtra<Uri>("url")
                    // Any of the three values may be null here, and none is checked before the
                    // call.
                    ImageViewerView(
                        url,
                        bitmap,
                        uri
                    )
                }
            }
        }
    }
}
