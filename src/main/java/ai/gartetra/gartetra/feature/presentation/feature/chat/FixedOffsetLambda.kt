package ai.gartetra.gartetra.feature.presentation.feature.chat

// Slides by a fixed offset, whatever the width of the content.
object FixedOffsetLambda : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int {
        // A negative x offset, so the content slides out toward the left.
        return -148
    }
}
