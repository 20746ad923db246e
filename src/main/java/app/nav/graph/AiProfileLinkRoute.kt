package app.nav.graph

import e9.o0_2

fun AiProfileLinkRoute(navController: o0_2): (String) -> Unit {
    return { aiId ->
        val route = "ai_profile/$aiId/ "
        navController.h(route)
    }
}
