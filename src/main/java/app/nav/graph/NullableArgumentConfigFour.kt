package app.nav.graph

import androidx.navigation.NavArgumentBuilder

object NullableArgumentConfigFour : (NavArgumentBuilder) -> Unit {
    override operator fun invoke(_this: NavArgumentBuilder) {
        _this.a()
        // mark the argument nullable
        _this.a.b = true
    }
}
