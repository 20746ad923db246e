package app.nav.graph

import e9.o0_2

fun TermsOfUseWebRoute(navController: o0_2): () -> Unit {
    return {
        val route = "web_view/term_of_use"
        navController.h(route)
    }
}
