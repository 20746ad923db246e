package app.nav.graph

import e9.o0_2

fun PrivacyPolicyWebRoute(navController: o0_2): () -> Unit {
    return {
        val route = "web_view/privacy_policy"
        navController.h(route)
    }
}
