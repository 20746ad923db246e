package app.model

import android.net.Uri

data class Photo(
    val _id: Long,
    val uri: Uri,
    val time: Long,
)
