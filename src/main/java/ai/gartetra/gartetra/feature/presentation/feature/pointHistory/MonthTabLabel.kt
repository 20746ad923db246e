package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Index 0 is the current month. In March, monthsAgo 2 gives January, named in the device's default
 * locale.
 */
class MonthTabLabel(private val monthsAgo: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Full name of the month that lies monthsAgo months before the current one.
        Text(
            LocalDate.now()
                .minusMonths(monthsAgo.toLong())
                .format(DateTimeFormatter.ofPattern("MMMM")),
        )
    }
}
