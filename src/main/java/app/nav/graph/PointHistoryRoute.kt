package app.nav.graph

import e9.o0_2

fun PointHistoryRoute(navController: o0_2): () -> Unit {
    return {
        navController.h("point_history_route", null)
    }
}
