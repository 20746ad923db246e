package app.nav.graph

import e9.o0_2

fun GroupProfileLinkRoute(navController: o0_2): (String) -> Unit {
    return { chatId ->
        val route = "group_profile/$chatId"
        navController.h(route)
    }
}
