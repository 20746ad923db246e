/*
 * Puts the route into the builder under RouteKey. Only when the holder's current state equals
 * OpenState.Open does it also register an OpenStateAction bound to that holder and scope.
 */
package app.ui.scaffold

import kotlinx.coroutines.CoroutineScope

internal class OpenStateCheckLambda(
    private val route: String,
    private val viewModelHolder: ViewModelHolder,
    private val scope: CoroutineScope,
) : Function1<SavedStateBuilder, Unit> {
    override fun invoke(builder: SavedStateBuilder) {
        builder.put(RouteKey, route)
        // The state is read once, when invoke runs.
        if (viewModelHolder.state.currentState.value == OpenState.Open) {
            registerOpenStateAction(builder, OpenStateAction(viewModelHolder, scope))
        }
    }
}
