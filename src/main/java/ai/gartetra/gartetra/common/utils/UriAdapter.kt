/*
 * Converts Uri values to and from strings, serving both as a Moshi JSON adapter and as a Room
 * column converter.
 */
package ai.gartetra.gartetra.common.utils

import android.net.Uri
import androidx.room.TypeConverter
import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class UriAdapter {
    @FromJson
    @TypeConverter
    fun fromJson(json: String): Uri = Uri.parse(json)

    @ToJson
    @TypeConverter
    fun toJson(uri: Uri) = uri.toString()
}
