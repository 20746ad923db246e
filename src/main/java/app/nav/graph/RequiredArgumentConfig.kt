/*
 * Declares a string navigation argument that keeps the default non-nullable setting.
 */
package app.nav.graph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object RequiredArgumentConfig : (NavArgumentBuilder) -> Unit {
    override operator fun invoke(_this: NavArgumentBuilder) {
        // Because nullable is left false, a null value is not accepted for this argument.
        _this.type = NavType.StringType
    }
}
