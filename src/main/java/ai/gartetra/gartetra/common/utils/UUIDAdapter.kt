package ai.gartetra.gartetra.common.utils

import java.util.UUID
import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson as o

class UUIDAdapter {

    @o
    fun fromJson(json: String): UUID = UUID.fromString(json)

    @ToJson
    fun toJson(uuid: UUID) = uuid.toString()
}
