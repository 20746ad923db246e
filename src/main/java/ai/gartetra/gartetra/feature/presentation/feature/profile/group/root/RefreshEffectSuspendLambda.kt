/*
 * Private suspend helper that makes a single call on the scaffold passed in.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

private suspend fun refreshEffect(
  scaffold: t4.f1_2,
) {
  scaffold.a.b()
}
