/*
 * Holds small static helpers: a name lookup for two ordinals, a Compose modifier that adds
 * horizontal alignment, and string-building shortcuts.
 */
package ai.gartetra.gartetra.data.api.client;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ClientUtils {
    // Name for a one-based ordinal; any other value throws.
    public static String typeName(int ordinal) {
        if (ordinal != 1) {
            if (ordinal != 2) {
                throw null;
            }
            return "REALTIME";
        }
        return "BASE";
    }

    public static Modifier alignHorizontally(Alignment.Horizontal alignment, Modifier modifier) {
        // Modifier.then keeps the receiver's elements first, so the alignment applies after
        // anything the modifier already carries.
        return modifier.then(new HorizontalAlignElement(alignment));
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder startBuilder(String prefix, int value, String suffix) {
        // Returns the builder rather than a String, so callers can keep appending. For example,
        // ("id=", 7, ";") holds "id=7;".
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
