package app.nav.graph

import e9.o0_2

fun PopBackStackAction(navController: o0_2): () -> Unit {
    return {
        navController.i()
    }
}
