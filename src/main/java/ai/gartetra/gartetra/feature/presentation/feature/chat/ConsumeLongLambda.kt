package ai.gartetra.gartetra.feature.presentation.feature.chat

/**
 * Singleton handler that deliberately does nothing with the offset it receives.
 */
object ConsumeLongLambda : (t5.c_2) -> Unit {

    override fun invoke(offset: t5.c_2) {
        // The value is ignored
    }
}
