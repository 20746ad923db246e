package logging

import android.util.Log
import timber.log.Timber

/**
 * Timber の Forest への書き込み口。
 * tag() / setTag() でタグを付けてから log() / d() などで書く。どの名前で呼んでも Timber に渡る。
 */
open class LogWriter {
    /**
     * Timber.tag applies only to the next log call on this thread. Chain it straight into the
     * write.
     */
    fun tag(tag: String): LogWriter {
        Timber.tag(tag)
        return this
    }

    fun setTag(tag: String): LogWriter = tag(tag)

    fun log(message: Any?) = Timber.d(message.toString())
    fun d(message: Any?) = log(message)
    fun a(message: Any?) = log(message)
    fun debug(message: Any?) = log(message)
    fun write(message: Any?) = log(message)
    fun addLog(message: Any?) = log(message)
    fun v(message: Any?) = Timber.v(message.toString())
    fun i(message: Any?) = Timber.i(message.toString())
    fun info(message: Any?) = i(message)
    fun warn(message: Any?) = Timber.w(message.toString())
    fun w(message: Any?) = warn(message)
    /**
     * A Throwable goes to Timber as the exception, so its stack trace is kept. Anything else, null
     * included, is logged as its toString().
     */
    fun e(message: Any?) = if (message is Throwable) Timber.e(message) else Timber.e(message.toString())
    fun error(message: Any?) = e(message)

    /** タグを付け、[logText] のあとに [list] の要素を並べた文を返す。 */
    fun logAndJoinList(appTag: String, logText: String, list: List<*>?): String {
        // The tag is only set here and waits for the next log call. Nothing is written by this
        // method.
        tag(appTag)
        // A null list appends "null", e.g. "items: " + null gives "items: null".
        return logText + list?.joinToString()
    }
}

/** アプリのロガー。呼び出し元ごとに違う名前 (writer, logger, tree …) で同じ書き込み口を指す。 */
object AppLog : LogWriter() {
    /**
     * These fields all point to one second LogWriter, separate from AppLog itself. Either path
     * ends in Timber.
     */
    @JvmField val writer = LogWriter()
    @JvmField val logger = writer
    @JvmField val tree = writer
    @JvmField val logWriter = writer
    @JvmField val generator = writer
    @JvmField val instance = writer
    @JvmField val TimberLogRemover = writer

    /** Timber に植える木。logIfError() が実際に書く。 */
    open class Tree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
            logIfError(priority, tag, message, t)

        open fun logIfError(priority: Int, tag: String?, message: String, t: Throwable?) {
            // A null tag falls back to a fixed tag. When a Throwable is present, its stack trace
            // follows the message on a new line.
            Log.println(priority, tag ?: "GarteTra", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
        }
    }
}

/** [AppLog] の短い名前。 */
val L: AppLog get() = AppLog
