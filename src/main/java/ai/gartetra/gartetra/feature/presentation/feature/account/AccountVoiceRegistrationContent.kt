package ai.gartetra.gartetra.feature.presentation.feature.account

import android.graphics.PorterDuffColorFilter
import android.os.Build
import ai.gartetra.gartetra.app.ui.components.OutlinedButton
import app.ui.components.LoadingPanel
import ai.gartetra.gartetra.app.ui.components.FilledButton
import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.data.api.client.ClientUtils
import app.account.registration.EnableRegistrationFlagLambda
import app.account.registration.ShowRegistrationFlagLambda
import app.account.registration.DisableRegistrationLambda
import app.account.registration.EnableRegistrationLambda
import app.theme.OutlinedButtonColor

class AccountVoiceRegistrationContent(
    private val scrollState: e4.v1_2,
    private val viewModel: AccountRegistrationViewModel,
) : (i4.f1_2, c5.k, Int) -> Unit {
    override fun invoke(it: i4.f1_2, composer: c5.k, intValue: Int) {
        if ((intValue and 81) != 16 || !composer.t()) {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val localColors = t4.r1_2.a_5
            val backgroundColor = (composer.e(localColors) as t4.q1_2).f()
            val rectangleShape = u5.b1_2.a
            val modifier9 = d1.a_2.s(
                androidx.compose.foundation.layout.f_2.e(
                    androidx.compose.foundation.c_2.b(
                        androidx.compose.foundation.layout.g_2.d(modifier, 1.0f),
                        backgroundColor,
                        rectangleShape
                    ),
                    12f
                ),
                scrollState
            )

            composer.f(-483455358)
            val columnMeasurePolicy = i4.o.a(i4.d_2.c, o5.a_2.a_3.m, composer)

            composer.f(-1323940314)
            val density = composer.B()
            val localMap = composer.x()
            val nodeConstructor = j6.e_2.a_2.b_4
            val k = h6.x_2.a(modifier9)

            if (composer.u() !is c5.d_2) {
                c5.j2_2.h()
            }
            composer.s()

            if (composer.n()) {
                composer.I(nodeConstructor)
            } else {
                composer.y()
            }
            c5.y3_2.b(composer, columnMeasurePolicy, j6.e_2.a_2.g_4)
            c5.y3_2.b(composer, localMap, j6.e_2.a_2.f_4)

            val setCompositeKeyHash = j6.e_2.a_2.j
            if (composer.n() || composer.g() != density) {
                h.g_2.a(density, composer, density, setCompositeKeyHash)
            }
            h.h_2.b(0, k, c5.a3_2(composer), composer, 2058660585)
            t4.g9_2.b(x1.h_2.h(R.string.account_voice_registration_title, composer), null, 0L, c6.e_2.l(28), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
            e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifier, 32f), composer)

            t4.g9_2.b(x1.h_2.h(R.string.account_voice_registration_message, composer), null, 0L, c6.e_2.l(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
            val padding = 24
            e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifier, padding.toFloat()), composer)
            val voices = n6.c_2.a(R.drawable.voice_reproduction, composer)
            val enableRegistionText = x1.h_2.h(R.string.Users, composer)
            val modifier3 = androidx.compose.foundation.layout.f_2.e(
                androidx.compose.foundation.c_2.b(
                    androidx.compose.foundation.g_2.b(
                        h2.e_2.o(androidx.compose.foundation.layout.g_2.p(modifier, 156f), p4.h_2.a),
                        false,
                        EnableRegistrationFlagLambda(viewModel),
                        7
                    ),
                    u5.h0_2.e,
                    rectangleShape
                ),
                16f
            )

            val modifierEnablePlayground = ClientUtils.align(o5.a_2.a_3.n, modifier3)
            val contentScale = h6.f_2.a_2.a

            composer.f(1331797415)
            // Tint the voice image once a speaker has been chosen
            val color =
                if (viewModel.uiState.value.voiceSpeakerId != null) u5.h0_2.h else (composer.e(localColors) as t4.q1_2).c()
            composer.E()

            e4.o0_2.a(
                voices, enableRegistionText, modifierEnablePlayground, null, contentScale, 0.0f,
                u5.y_2(
                    color, 5,
                    if (Build.VERSION.SDK_INT >= 29) u5.z_2.a.a(color, 5)
                    else PorterDuffColorFilter(u5.j0_2.h(color), u5.n.b(5))
                ),
                composer, 24584, 40
            )

            e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifier, padding.toFloat()), composer)
            val label = x1.h_2.h(R.string.Select_Voice, composer)
            val buttonColor = OutlinedButtonColor

            OutlinedButton(modifier, label, ShowRegistrationFlagLambda(viewModel), buttonColor, false, composer, 6, 16)
            e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifier, 8.0f), composer)

            if (viewModel.uiState.value.voiceSpeakerId != null) {
                composer.f(1331798033)
                FilledButton(null, x1.h_2.h(R.string.Done, composer), DisableRegistrationLambda(viewModel), false, 0L, 0L, composer, 0, 57)
                composer.E()
            } else {
                composer.f(1331798249)
                val label2 = x1.h_2.h(R.string.Skip, composer)
                OutlinedButton(modifier, label2, EnableRegistrationLambda(viewModel), buttonColor, false, composer, 6, 16)
                composer.E()
            }
            e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifier, 24.0f), composer)

            composer.E()
            composer.F()
            composer.E()
            composer.E()
            if (viewModel.uiState.value.isProgress) {
                LoadingPanel(null, 0L, false, composer, 0, 7)
            }
        } else {
            composer.v()
        }
    }
}
