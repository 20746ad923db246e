/*
 * Returns resetRecentLoginRequired bound to the given model, as a no-argument callback.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

@Suppress("FunctionName")
fun ResetRecentLoginRequiredFunction(model: ChangeEmailViewModel): () -> Unit =
       model::resetRecentLoginRequired
