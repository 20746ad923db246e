package app.nav.graph

import e9.o0_2

fun UserProfileLinkRoute(navController: o0_2): (String) -> Unit {
    return { userId ->
        val route = "user_profile/$userId/ "
        navController.h(route)
    }
}
