/*
 * A reusable argument builder, passed as a function, that declares a string argument.
 */
package app.nav.graph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NullableArgumentConfigThree : (NavArgumentBuilder) -> Unit {
    override operator fun invoke(_this: NavArgumentBuilder) {
        // StringType allows null values, so it can be combined with nullable.
        _this.type = NavType.StringType
        // mark the argument nullable
        _this.nullable = true
    }
}
