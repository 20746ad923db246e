package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

class DismissLambda(
  val sheetState: s5.i_2,
) : Function1<t5.c_2, Unit> {
  override fun invoke(it: t5.c_2) { sheetState.n(false) }
}
