package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import app.ui.runtime.i5_2
import androidx.compose.runtime.Composer
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class MonthTabLabel(private val monthsAgo: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Full name of the month that lies monthsAgo months before the current one.
        i5_2.b(
            LocalDate.now()
                .minusMonths(monthsAgo.toLong())
                .format(DateTimeFormatter.ofPattern("MMMM")),
            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070,
        )
    }
}
