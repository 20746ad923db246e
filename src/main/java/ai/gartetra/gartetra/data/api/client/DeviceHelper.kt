/*
 * Collects several unrelated callback implementations in one class, plus static helpers. The
 * instance methods classify the device type from system features, join the first blob column of
 * every cursor row into one byte array, forward JSON reading and one other call to static
 * functions, swallow exceptions, complete a task with null and log messages under a fixed tag.
 * None of the methods keeps state, so the calls can come in any order.
 */
package ai.gartetra.gartetra.data.api.client

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.util.JsonReader
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import timber.log.Timber

class DeviceHelper :
   s4.u_2,
   qg.b_2.a_2,
   SuccessContinuation<Any?, Any?>,
   wo.a_2.b_2,
   nb.j_2,
   xb.r_2.a_2,
   ci.f_2.a_2 {

   override fun a(context: Context): String {
      // The first matching feature wins, so a device reporting both TV and watch is classed as
      // "tv". Devices with none of these features get "".
      return when {
         context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
         context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
         context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
         context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
         else -> ""
      }
   }

   override fun apply(cursor: Any?): Any? {
      // Anything other than a `Cursor` fails here with `ClassCastException`.
      val data = cursor as Cursor
      // Touches the static field; its value is not used
      xb.r_2.f
      // There are two passes: the first gathers each row's blob and the total length, the second
      // copies the blobs into an array of exactly that size. For example, blobs of 3 and 5 bytes
      // give an 8-byte result with the second blob starting at offset 3. A cursor with no rows
      // yields an empty array.
      val chunks = java.util.ArrayList<ByteArray>()
      var past = 0
      while (data.moveToNext()) {
         val bytes = data.getBlob(0)
         chunks.add(bytes)
         past += bytes.size
      }
      val result = ByteArray(past)
      var current = 0
      for (chunk in chunks) {
         System.arraycopy(chunk, 0, result, current, chunk.size)
         current += chunk.size
      }
      return result
   }

   override fun b(value: s4.v0_2): s4.r_2 {
      return s4.x_2.a(value, s4.u_2.a_2.a.a)
   }

   override fun e(e: java.lang.Exception) {
      // ignore
   }

   override fun c(reader: JsonReader): Any? {
      return qg.b_2.b(reader)
   }

   /**
    * The cast rejects other types with `ClassCastException`. The returned task always succeeds
    * with a null result.
    */
   override fun then(value: Any?): Task<Any?> {
      val response =
         value as com.google.firebase.remoteconfig.internal.c_2.a_2
      return Tasks.forResult(null)
   }

   override fun d(it: String) {
      // The tag covers only the next log call, so the two calls must stay together.
      Timber.tag("OkHttp(WS:AF):")
      Timber.d(it)
   }

   companion object {

      @JvmStatic
      fun normalizeSize(size: Int): Int {
         // Sizes 1 to 4 are returned unchanged, and every other value throws.
         return when (size) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
         }
      }

      @JvmStatic
      fun roundScaled(left: Float, right: Float, scale: Float): Int {
         return h6.h1_2.d((left + right) * scale)
      }

      @JvmStatic
      fun fromEnd(params: java.util.ArrayList<*>, index: Int): Any? {
         // The index counts back from the end. With 5 elements, index 1 gives the last one and
         // index 2 the fourth, while index 0 is out of bounds.
         return params.get(params.size.minus(index))
      }

      @JvmStatic
      fun appendFloatChar(sb: StringBuilder, left: Float, char1: Char): String {
         // This mutates `sb` and returns its whole content, not only the part just appended.
         sb.append(left).append(char1)
         return sb.toString()
      }

      @JvmStatic
      fun concatStrings(s1: String, s2: String, s3: String, s4: String, s5: String): StringBuilder {
         return StringBuilder(s1).append(s2).append(s3).append(s4).append(s5)
      }

      @JvmStatic
      fun requireNotNull(condition: Int, message: String) {
         // Zero stands for null. For example, a message of "x" throws "x must not be null", and
         // any nonzero value returns normally.
         if (condition == 0) {
            throw NullPointerException("$message must not be null")
         }
      }
   }
}
