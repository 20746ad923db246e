package ai.gartetra.gartetra.common.utils

import android.net.Uri
import oi.i0_2
import oi.o

class UriAdapter {
    @o
    fun fromJson(json: String): Uri = Uri.parse(json)

    @i0_2
    fun toJson(uri: Uri) = uri.toString()
}
