/*
 * Holds one untyped target and implements four callback interfaces; each method casts the target
 * to the type that interface needs, so a mismatched call throws ClassCastException. Its task
 * continuation uses the try variants, which return false instead of throwing when the completion
 * source is already complete.
 */
package app.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.graphics.ColorSpace
import android.os.Bundle
import color.DoubleFunction
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import crashlytics.BundleAppender
import events.BundleListener
import executors.AppExecutors

class TaskResultForwarder(val target: Any?) : OnSuccessListener<Any?>,
    Continuation<Any?, Any?>, DoubleFunction, BundleListener {

    override fun onBundle(src: Bundle?) {
        val appender = target as BundleAppender
        // Passes the bundle unchanged to the appender's listener.
        appender.listener.onBundle(src)
    }

    override fun transform(value: Double): Double {
        val colorSpace = target as ColorSpace.Rgb
        // Applies the color space's opto-electronic transfer function to the value.
        return colorSpace.oetf.applyAsDouble(value)
    }

    override fun onSuccess(it: Any?) {
        val function = target as (Any?) -> Any?
        val initialValue = MainActivity.INITIAL_VALUE
        // The success value is handed to the function, and its return value is dropped.
        function.invoke(it)
    }

    override fun then(task: Task<Any?>): Any? {
        val taskCompletionSource = target as TaskCompletionSource<Any?>
        val executor = AppExecutors.ioExecutor
        if (task.isSuccessful) {
            taskCompletionSource.trySetResult(task.result)
        } else {
            // If a failed task has a null exception, the completion source is left incomplete.
            task.exception?.let { taskCompletionSource.trySetException(it) }
        }
        return null
    }

}
