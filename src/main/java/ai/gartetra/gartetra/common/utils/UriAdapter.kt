package ai.gartetra.gartetra.common.utils

import android.net.Uri
import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson as o

class UriAdapter {
    @o
    fun fromJson(json: String): Uri = Uri.parse(json)

    @ToJson
    fun toJson(uri: Uri) = uri.toString()
}
