package ai.gartetra.gartetra.common.utils

import app.compat.TimeConverter
import java.util.Date
import oi.i0_2
import oi.o

class DateAdapter {
    val dateFormatter: TimeConverter = TimeConverter()

    @o
    fun fromJson(date: String): Date = dateFormatter.parse(date)

    @i0_2
    fun toJson(date: Date): String = dateFormatter.format(date)
}
