/*
 * A Moshi adapter that writes UUIDs as JSON strings and parses them back, where malformed strings
 * make fromString throw.
 */
package ai.gartetra.gartetra.common.utils

import java.util.UUID
import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class UUIDAdapter {

    @FromJson
    fun fromJson(json: String): UUID = UUID.fromString(json)

    @ToJson
    fun toJson(uuid: UUID) = uuid.toString()
}
