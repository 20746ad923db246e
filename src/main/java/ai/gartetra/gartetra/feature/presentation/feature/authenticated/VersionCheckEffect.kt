/*
 * Reads this app's versionName from the package manager and passes it to userRepository.updateBio.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import app.compat.e_2
import kotlinx.coroutines.CoroutineScope

// Reports the installed app version
class VersionCheckEffect(
    val application: Application,
    val model: AuthenticatedViewModel
) : suspend (CoroutineScope) -> Unit {
    @Suppress("DEPRECATION")
    override suspend fun invoke(scope: CoroutineScope) {
        val context = application.applicationContext
        // On SDK 33 and above, the flags come from e_2.a(). Below that, the older int overload
        // with GET_META_DATA is used, which the Suppress annotation covers. A null versionName
        // throws at the !! before updateBio is ever reached.
        val version =
            if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(context.packageName, e_2.a()).versionName!!
            } else {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
                    .versionName!!
            }
        model.userRepository.updateBio(version)
    }
}
