package app.nav.graph

import androidx.navigation.NavArgumentBuilder

object RequiredArgumentConfig : (NavArgumentBuilder) -> Unit {
    override operator fun invoke(_this: NavArgumentBuilder) {
        _this.a()
    }
}
