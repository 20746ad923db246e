/*
 * Streams the content behind a content URI as an OkHttp request body, taking its size and media
 * type from the ContentResolver. contentLength reads the provider's SIZE column, and writeTo
 * copies the whole stream into the sink; each call queries the resolver anew.
 */
package ai.gartetra.gartetra.data.api.request

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly

import okio.BufferedSink
import okio.source

class InputStreamBody(private val contentResolver: ContentResolver, private val uri: Uri) : RequestBody() {
    override fun contentLength(): Long {
        contentResolver.query(uri, null, null, null, null).use { cursor ->
            return cursor?.run {
                val sizeIndex = getColumnIndex(OpenableColumns.SIZE)
                // A missing column, empty cursor or null size yields null, so the elvis falls back
                // to the base -1, meaning unknown length.
                if (sizeIndex >= 0 && moveToFirst() && !isNull(sizeIndex)) getLong(sizeIndex) else null
            } ?: super.contentLength()
        }
    }

    override fun contentType(): MediaType? {
        return contentResolver.getType(uri)?.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // If the resolver returns a null stream, nothing is written and the body is empty.
        contentResolver.openInputStream(uri).use { inputStream ->
            inputStream?.source()?.let { ipSource ->
                try {
                    sink.writeAll(ipSource)
                } finally {
                    ipSource.closeQuietly()
                }
            }
        }
    }
}
