package app.nav.graph

import e9.o0_2

fun SubscriptionsWebRoute(navController: o0_2): () -> Unit {
    return {
        val route = "web_view/subscriptions"
        navController.h(route)
    }
}
