/*
 * Wraps a single URL string in a Parcelable so it can travel in Android Bundles.
 */
package ai.gartetra.gartetra.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WrapUrl(
    val url: String,
) : Parcelable
