package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

/** セキュリティ設定の一覧 (パスワードの再設定)。 */
@Composable
fun SecuritySettingsContent(viewModel: SecurityViewModel) {
    // The list items are built from viewModel by SecurityLazyColumnContent.
    LazyColumn(content = SecurityLazyColumnContent(viewModel))
}
