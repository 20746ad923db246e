/*
 * Builds the search screen's top row: a back arrow followed by the search bar. Tapping the arrow
 * goes through the hosting activity's OnBackPressedDispatcher, so any registered back callbacks
 * still apply. The search bar reports edits, clears, searches and focus changes through the
 * caller's callbacks. The field stays stateless and holds no text of its own.
 */
package search.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme
import app.privacy.SearchBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

@Composable
public fun SearchField(
    value: String,
    onValueChanged: (String) -> Unit,
    onClear: () -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    onSearch: () -> Unit
) {
    // The cast requires LocalContext to be a ComponentActivity itself. A wrapping Context, such as
    // a ContextThemeWrapper, makes it throw ClassCastException.
    val activity = LocalContext.current as ComponentActivity
    // remember keeps one FocusRequester across recompositions, so the modifier chain below always
    // gets the same instance.
    val focusRequester = remember { FocusRequester() }
    Row {
        // clip(CircleShape) comes before clickable, so the touch ripple is clipped to a circle and
        // does not fill the padded rectangle.
        Icon(
            Icons.Filled.ArrowBack,
            "",
            Modifier
                .padding(start = 12.dp)
                .align(Alignment.CenterVertically)
                .clip(CircleShape)
                .clickable { activity.onBackPressedDispatcher.onBackPressed() }
        )
        // Padding comes before background, so the 12dp rounded background is inset 12dp on each
        // side and 6dp top and bottom. value.length > 0 is true for any non-empty text, including
        // a single space.
        SearchBar(
            // Takes the remaining row width without being forced to fill it.
            Modifier.fillMaxWidth(1.0f)
                .weight(1.0f, fill = false)
                .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp)
                .background(MaterialTheme.colors.secondaryVariant, RoundedCornerShape(12.dp))
                .focusRequester(focusRequester)
                .onFocusChanged { focusState -> onFocusChanged(focusState) },
            value,
            onValueChanged,
            onSearch,
            value.length > 0,
            onClear
        )
    }
}
