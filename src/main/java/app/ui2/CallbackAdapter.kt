/*
 * One adapter serves four callback interfaces, and each method casts target to the type it needs.
 * A caller must therefore build it with a target that matches the interface it will be invoked
 * through.
 */
package app.ui2

import ai.gartetra.gartetra.feature.presentation.feature.call.CallViewModel
import android.database.Cursor
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import timber.log.Timber
import androidx.lifecycle.viewModelScope

class CallbackAdapter(val target: Any) :
    bc.q, v5.h_2, xb.r_2.a_2, Continuation<Any?, Any?> {
    /**
     * Walks every row, passing column 0 as an int and column 1 as a string to store.d together
     * with MESSAGE_TOO_OLD; always returns null.
     */
    override fun apply(cursor: Any?): Any? {
        val store = target as xb.r_2
        val rows = cursor as Cursor
        while (rows.moveToNext()) {
            val count = rows.getInt(0)
            val logSource = rows.getString(1)
            store.d(count, tb.c_2.a_2.MESSAGE_TOO_OLD, logSource)
        }
        return null
    }

    /**
     * Picks a branch at the threshold e*d1: at or above it, the result is ((d - f)^(1/a) - c)/b,
     * and below it, (d - g)/d1. Example: with g=0, d1=2 and e=1, the input 1 is below 2 and gives
     * 0.5.
     */
    override fun c(d: Double): Double {
        val params = target as v5.r_2
        val b = params.b
        val e = params.e
        val d1 = params.d
        return if (d >= e * d1) {
            (Math.pow(d - params.f, 1.0 / params.a) - params.c) / b
        } else {
            (d - params.g) / d1
        }
    }

    /**
     * Logs the reward's amount and type, then hands the flow from notifyAdViewsUseCase(true),
     * together with viewModelScope, to h2.e_2.J.
     */
    override fun onUserEarnedReward(rewardItem: tc.b_2) {
        val viewModel = target as CallViewModel
        Timber.d("##AD RewardItem: amount = ${rewardItem.getAmount()} type = ${rewardItem.getType()}")
        h2.e_2.J(viewModel.notifyAdViewsUseCase.invoke(true), viewModel.viewModelScope)
    }

    /**
     * The trySet calls leave an already completed source unchanged; a failed task that has no
     * exception completes nothing.
     */
    override fun then(task: Task<Any?>): Any? {
        val tcs = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            tcs.trySetResult(task.getResult())
        } else if (task.getException() != null) {
            tcs.trySetException(task.getException()!!)
        }
        return null
    }
}
