/*
 * Returns a copy of the receiver in which each argument that is non-null replaces the matching
 * field, so callers pass only what changes.
 */
@file:JvmName("ChatProfileKt")

package ai.gartetra.gartetra.domain.model.chat

import android.net.Uri

fun ChatProfile.update(
    name: String? = null,
    iconData: Uri? = null,
    wallPaperData: Uri? = null,
    isMute: Boolean? = null,
    isHidden: Boolean? = null,
    minResponseTimeInSec: Int? = null,
    maxResponseTimeInSec: Int? = null
): ChatProfile {
    // Icon and wallpaper Uris are stored as strings; when both the argument and the current value
    // are null, !! throws NullPointerException.
    return copy(
        id = id,
        type = type,
        name = name ?: this.name,
        iconUrl = (iconData?.toString() ?: iconUrl)!!,
        wallpaperUrl = (wallPaperData?.toString() ?: wallpaperUrl)!!,
        isHidden = isHidden ?: this.isHidden,
        isMute = isMute ?: this.isMute,
        minResponseTime = minResponseTimeInSec ?: minResponseTime,
        maxResponseTime = maxResponseTimeInSec ?: maxResponseTime
    )
}
