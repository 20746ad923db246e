/*
 * Supplies the body of the voice registration sheet as a callable taking a receiver, a composer
 * and an int flag word. Each call that passes the flag check first renders VoiceConfigurationView.
 * It then launches either the start or the stop coroutine built from sheetState, depending on
 * uiState's isVoiceConfiguration, in a coroutine scope taken from a value stored through the
 * composer.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.account.registration.VoiceRegistrationStartCoroutine
import app.account.registration.VoiceRegistrationStopCoroutine

class AccountRegistrationSheetContent(
    private val viewModel: AccountRegistrationViewModel,
    private val sheetState: t4.f1_2
) : (i4.p, c5.k, Int) -> Unit {
    override fun invoke(
        sheetColumn: i4.p,
        composer: c5.k,
        intValue: Int
    ) {
        // The body runs unless the flag word masked with 81 equals 16 and composer.t() returns
        // true. For example, 16 masked gives 16 and can fall to composer.v(), while 0 masked gives
        // 0 and always runs the body.
        if ((intValue and 81) != 16 || !composer.t()) {
            VoiceConfigurationView(viewModel, null, composer, 8, 2)
            val isVoiceConfiguration = viewModel.uiState.value.isVoiceConfiguration
            // composer3 is the marker compared against values read from composer.g() to decide
            // whether a new value must be built and handed to composer.A().
            val composer3 = c5.k.a_2.a

            if (isVoiceConfiguration) {
                composer.f(1921496265)
                composer.f(773894976)
                composer.f(-492369756)
                var rememberedValue = composer.g()
                if (rememberedValue == composer3) {
                    rememberedValue = c5.d0_2(c5.p0_2.f(composer))
                    composer.A(rememberedValue)
                }
                composer.E()
                val coroutineScope3 = (rememberedValue as c5.d0_2).a
                composer.E()

                composer.f(1921496315)
                // The start coroutine is rebuilt when composer.H reports sheetState as changed or
                // nothing was stored yet, so a changed sheetState gets a fresh lambda bound to it.
                val sheetStateChanged = composer.H(sheetState)
                var rememberedValue1 = composer.g()
                if (sheetStateChanged || rememberedValue1 == composer3) {
                    rememberedValue1 = VoiceRegistrationStartCoroutine(sheetState)
                    composer.A(rememberedValue1)
                }
                composer.E()
                // The launch happens on every call that takes this branch, not only when the
                // lambda was rebuilt.
                @Suppress("UNCHECKED_CAST")
                coroutineScope3.launch(
                    block = rememberedValue1 as suspend CoroutineScope.() -> Unit
                )
                composer.E()
            } else {
                composer.f(1921496516)
                composer.f(773894976)
                composer.f(-492369756)
                var rememberedValue = composer.g()
                if (rememberedValue == composer3) {
                    rememberedValue = c5.d0_2(c5.p0_2.f(composer))
                    composer.A(rememberedValue)
                }
                composer.E()
                val coroutineScope4 = (rememberedValue as c5.d0_2).a
                composer.E()

                composer.f(1921496566)
                val sheetStateChanged = composer.H(sheetState)
                var rememberedValue1 = composer.g()
                if (sheetStateChanged || rememberedValue1 == composer3) {
                    // Mirrors the other branch but binds the stop coroutine, so toggling
                    // isVoiceConfiguration switches which one is launched.
                    rememberedValue1 = VoiceRegistrationStopCoroutine(sheetState)
                    composer.A(rememberedValue1)
                }
                composer.E()
                @Suppress("UNCHECKED_CAST")
                coroutineScope4.launch(
                    block = rememberedValue1 as suspend CoroutineScope.() -> Unit
                )
                composer.E()
            }
        } else {
            composer.v()
        }
    }
}
