package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.AIData
import c5.a3_2
import c5.j2_2
import c5.y3_2
import kotlin.jvm.internal.Lambda
import app.ui.scaffold.g9_2

class DataScreenContent2(
    private val viewModel: DynamicDataViewModel,
    private val listState: j4.j0_2,
    private val callbacks: androidx.navigation.NavController
) : Lambda<Unit>(3), (i4.f1_2, c5.k, Int) -> Unit {
    override fun invoke(innerPadding: i4.f1_2, composer: c5.k, changed: Int) {
        // Skip when the padding is unchanged and the composer allows skipping
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.H(innerPadding)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.t()) {
            composer.v()
        } else {
            val companion = androidx.compose.ui.e_2.a_2.b
            val weight = androidx.compose.foundation.layout.f_2.d(
                androidx.compose.foundation.layout.g_2.d(companion, 1.0f), innerPadding
            )
            val listState = this.listState
            // Box layout group
            composer.f(733328855)
            val measurePolicy = i4.h_2.c(o5.a_2.a_3.a, false, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.B()
            val localMap = composer.x()
            val nodeConstructor = j6.e_2.a_2.b_4
            val skippableContent = h6.x_2.a(weight)
            if (composer.u() !is c5.d_2) {
                j2_2.h()
            }
            composer.s()
            if (composer.n()) {
                composer.I(nodeConstructor)
            } else {
                composer.y()
            }
            y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
            y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
            val setCompositeKeyHash = j6.e_2.a_2.j
            if (composer.n() || composer.g() != compositeKeyHash) {
                h.g_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            h.h_2.b(0, skippableContent, a3_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            val viewModel = this.viewModel
            val aiDataList = viewModel.uiState.value.aiDataList
            composer.f(435849305)
            if (aiDataList != null) {
                if (aiDataList.isEmpty()) {
                    composer.f(374071906)
                    val centeredModifier = boxScope.c(companion, o5.a_2.a_3.e)
                    val stringResource = x1.h_2.h(R.string.No_Data, composer)
                    g9_2.b(stringResource, centeredModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068)
                    composer.E()
                } else {
                    composer.f(374072159)
                    j4.a_2.a(
                        androidx.compose.foundation.layout.f_2.i(
                            androidx.compose.foundation.layout.g_2.d(companion, 1.0f), 12.0f, 0.0f, 0.0f, 0.0f, 14
                        ),
                        listState, null, false, null, null, null, false,
                        DataListContent(aiDataList, listState, this.callbacks, viewModel),
                        composer, 6, 252
                    )
                    composer.E()
                }
            }
            h.i_2.c(composer)
        }
    }

    class DataListContent(
        val list: List<AIData>,
        val listState: j4.j0_2,
        val callbacks: androidx.navigation.NavController,
        val viewModel: DynamicDataViewModel
    ) : Lambda<Unit>(1), (j4.h0_2) -> Unit {
        override fun invoke(lazyColumn: j4.h0_2) {
            val list = this.list
            val size = list.size
            val contentType = t1.e_2(list)
            val viewModel = this.viewModel
            val listState = this.listState
            val callbacks = this.callbacks
            val itemContent = t1.f_2(list, listState, callbacks, viewModel)
            lazyColumn.c(size, null, contentType, k5.a_2(-1091073711, itemContent, true))
        }
    }
}
