/*
 * Renders one row of the About list: a Version label on the left and the installed app's version
 * name on the right. The version name is read from PackageManager through the context given at
 * construction, and the lookup runs on each composition. Content takes the list item's
 * LazyItemScope but doesn't use it.
 */
package about

import ai.gartetra.gartetra.R
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class VersionItem(private val context: Context) {
    @Composable
    fun Content(
        lazyItemScope: LazyItemScope,
    ) {
        Row (modifier = Modifier.fillMaxWidth()) {
            // The zero-width spacer gives the row a minimum height of 48dp.
            Spacer(Modifier.height(48.dp))
            // weight(1f, false) gives the label the leftover width without forcing it to fill, so
            // the version text keeps its natural size.
            Text(text = stringResource(id = R.string.Version), modifier = Modifier.fillMaxWidth().weight(1f, false).align(Alignment.CenterVertically).padding(horizontal = 12.dp))

            // PackageInfoFlags exists only from API 33, so older levels use the int-flag overload.
            val versionName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0)).versionName
            }else {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionName
            }
            Text(
                text = versionName,
                modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 12.dp),
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
