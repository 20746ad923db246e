package app.nav.graph

import e9.g_2

object NullableArgumentConfigFour : (g_2) -> Unit {
    override operator fun invoke(_this: g_2) {
        _this.a()
        // mark the argument nullable
        _this.a.b = true
    }
}
