package app.nav.graph

import e9.o0_2

fun BackPressAction(navController: o0_2): () -> Unit {
    return {
        navController.i()
    }
}
