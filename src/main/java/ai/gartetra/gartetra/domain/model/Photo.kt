/*
 * Holds one photo's URI and date; id defaults to zero.
 */
package ai.gartetra.gartetra.domain.model

import android.net.Uri
import java.util.Date

data class Photo(
    val id: Long = 0,
    val uri: Uri,
    val date: Date,
)
