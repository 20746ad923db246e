package ai.gartetra.gartetra.feature.presentation.feature.activity

/**
 * Stateless, so the single INSTANCE can be shared by every caller.
 */
class NoOpBooleanHandler : (Boolean) -> Unit {
    // The passed value is ignored.
    override fun invoke(value: Boolean) {
    }

    companion object {
        val INSTANCE = NoOpBooleanHandler()
    }
}
