package ai.gartetra.gartetra.common.utils

import java.util.UUID
import oi.i0_2
import oi.o

class UUIDAdapter {

    @o
    fun fromJson(json: String): UUID = UUID.fromString(json)

    @i0_2
    fun toJson(uuid: UUID) = uuid.toString()
}
