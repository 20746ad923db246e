package app.cache

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.AppLog
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * ボイス (メッセージ・データ・通話) の音声ファイルを先にダウンロードしておくキャッシュ。
 * ダウンロードが終わったボイスは [downloadEvents] に流れ、再生側がそれを受け取って再生する。
 */
@Singleton
class VoiceCache @Inject constructor(
    @ApplicationContext context: Context,
    private val okHttpClient: OkHttpClient,
) {

    /** ダウンロードしたファイルの置き場 (キー → ファイル) */
    val downloadManager = VoiceFiles(File(context.cacheDir, "voices"))

    /** 再生元の ID → [downloadManager] のキー */
    val messageIds = mutableMapOf<String, String>()
    /**
     * One map per source type, so equal ids from different sources never overwrite each other's
     * entries.
     */
    val dataIds = mutableMapOf<String, String>()
    val callIds = mutableMapOf<String, String>()

    /** 話者ごとのボイスの ID */
    val accountIndex = mutableMapOf<AccountId, MutableSet<String>>()

    /** ダウンロードが終わって再生できるボイス */
    val downloadEvents = MutableSharedFlow<PlayingVoice>(extraBufferCapacity = 64)
    /**
     * A read-only view of downloadEvents for collectors.
     */
    val playingVoiceState: SharedFlow<PlayingVoice> get() = downloadEvents

    /** 届いたら割り込んで再生するメッセージの ID */
    private val pendingMessages = mutableSetOf<String>()
    /**
     * SupervisorJob keeps one failed download from cancelling the others. The IO dispatcher suits
     * the blocking execute() and file write.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun ids(type: VoiceSourceType) = when (type) {
        VoiceSourceType.message -> messageIds
        VoiceSourceType.data -> dataIds
        VoiceSourceType.call -> callIds
    }

    /**
     * ダウンロード済みなら再生に回して true を返す。
     * @param preloadDisabled 再生中のボイスを止めて再生するか
     * @param callV1Disabled 自動再生で続けて再生しないか
     */
    fun isCached(id: String, type: VoiceSourceType, preloadDisabled: Boolean, callV1Disabled: Boolean): Boolean {
        // Returns false when the id was never mapped or its file has since vanished from the cache
        // directory.
        val file = ids(type)[id]?.let { downloadManager.get(it) } ?: return false
        // tryEmit never suspends. The true result only says the file exists, not that a collector
        // received the event.
        downloadEvents.tryEmit(PlayingVoice(id, Uri.fromFile(file), type, preloadDisabled, callV1Disabled))
        return true
    }

    /** [accessKey] (音声の URL) をダウンロードし、終わったら [downloadEvents] に流す */
    fun save(id: String, type: VoiceSourceType, accessKey: String, ownerId: AccountId) {
        scope.launch {
            try {
                // For type message and id "42" the key is "message_42". The type prefix keeps
                // equal ids of different types apart on disk.
                val key = "${type.name}_$id"
                okHttpClient.newCall(Request.Builder().url(accessKey).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("voice download failed: ${response.code}")
                    // The whole voice is read into memory before it is written to the file.
                    downloadManager.put(key, response.body!!.bytes())
                }
                // The id is mapped only after the file is written, so isCached never resolves an
                // id to a file still being written.
                synchronized(this@VoiceCache) {
                    ids(type)[id] = key
                    accountIndex.getOrPut(ownerId) { mutableSetOf() }.add(id)
                }
                // remove returns true only once per pending id, so the forced interrupt applies to
                // this download alone.
                val isForce = synchronized(this@VoiceCache) { pendingMessages.remove(id) }
                // Null if the file was deleted between the write and this read; nothing is emitted
                // then.
                val file = downloadManager.get(key) ?: return@launch
                downloadEvents.emit(PlayingVoice(id, Uri.fromFile(file), type, isForce, false))
            } catch (e: IOException) {
                AppLog.error(e)
            } catch (e: IllegalArgumentException) {
                // OkHttp's Request.Builder.url throws this for a malformed URL. Either failure is
                // logged and nothing is emitted.
                AppLog.error(e)
            }
        }
    }

    /**
     * Marks a message to interrupt current playback once its download finishes.
     */
    fun addPendingMessage(id: String) {
        synchronized(this) { pendingMessages.add(id) }
    }

    fun clearCacheById(id: String, type: VoiceSourceType) {
        // Does nothing for an unknown id. May throw IOException if the file cannot be deleted.
        ids(type).remove(id)?.let { downloadManager.remove(it) }
    }

    /** 再生待ちを捨てる */
    fun clear() {
        // Later downloads of previously pending ids will play without interrupting.
        synchronized(this) { pendingMessages.clear() }
        downloadEvents.resetReplayCache()
    }

    fun release() = clear()

    /** キーごとに 1 ファイルを置くディレクトリ */
    class VoiceFiles(private val dir: File) {
        fun get(key: String): File? = File(dir, key).takeIf { it.exists() }

        fun put(key: String, bytes: ByteArray) {
            // The directory is recreated on each put because the system may clear the cache
            // directory.
            dir.mkdirs()
            File(dir, key).writeBytes(bytes)
        }

        @Throws(IOException::class)
        fun remove(key: String) {
            val file = File(dir, key)
            // A missing file counts as removed; only a failed delete throws.
            if (file.exists() && !file.delete()) throw IOException("cannot delete $file")
        }
    }
}
