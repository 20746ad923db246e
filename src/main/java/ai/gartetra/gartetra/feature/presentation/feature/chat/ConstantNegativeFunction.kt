package ai.gartetra.gartetra.feature.presentation.feature.chat

// Ignores its input and always yields -148.
public object ConstantNegativeFunction : Function1<Number, Int> {
  /**
   * Accepts any Number, so it fits wherever a (Number) -> Int is expected.
   */
  public override fun invoke(input: Number): Int {
    input.toInt()
    val output: Int = -148
    return output
  }
}
