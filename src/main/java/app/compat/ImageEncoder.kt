/*
 * Converts the image behind a Uri into a Base64 JPEG string and looks up a Uri's display file
 * name. getImageString decodes the Uri into a bitmap and hands it to encodeBitmap. encodeBitmap
 * scales the longest side to a target size and shrinks again while the JPEG exceeds 10485760
 * bytes.
 */
package app.compat

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import logging.AppLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object ImageEncoder {

    /**
     * Returns "" for an empty Uri, null when the Uri is null or decoding throws, and the encoded
     * string otherwise.
     */
    @JvmStatic
    fun getImageString(context: Context, urI: Uri?, maxSize: Double?): String? {
        AppLog.logger.log("#EAI getImageString. uri = ${urI.toString()}")
        // The return inside this inline let leaves getImageString itself, not just the lambda.
        val bitmap = urI?.let{
            if (urI == Uri.EMPTY || urI.toString().isEmpty()) {
                return ""
            }
            try {
                // ImageDecoder exists only from API 28, so older devices go through MediaStore.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, urI))
                } else {
                    MediaStore.Images.Media.getBitmap(context.contentResolver, urI)
                }
            }
            catch(e: Throwable) {
                null
            }
        }
        AppLog.logger.log("#EAI getImageString. bitmap from uri = ${urI.toString()}")
        // Without maxSize the target is the stored width from a bounds-only decode, so a 3000x4000
        // portrait becomes 2250x3000. The urI!! holds because a bitmap can only exist for a
        // non-null Uri.
        return bitmap?.let{ encodeBitmap(it, maxSize?: BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeStream(context.contentResolver.openInputStream(urI!!), null, this)
            outWidth.toDouble()
        })}
    }

    /**
     * Scales so the longer side equals maxSize, e.g. 4000x3000 with maxSize 1000 gives 1000x750,
     * then returns quality-100 JPEG as unwrapped Base64, or null on IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun encodeBitmap(bitmap: Bitmap, maxSize: Double): String? {
        val width = bitmap.width
        val height = bitmap.height
        // A bitmap without known dimensions is encoded unscaled
        val bitmapResized = if (width != 0 && height != 0) {
            val maxSizeCurrent = maxOf(width, height)
            val scale = maxSize/(maxSizeCurrent)
            Bitmap.createScaledBitmap(bitmap, (width * scale).toInt(), (height * scale).toInt(), true)
        } else {
            bitmap
        }
        ByteArrayOutputStream().also { byteArrayOutputStream ->
            try {
                bitmapResized.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                // For example, a 20971520-byte result at maxSize 4000 retries with 4000 * 10485760
                // * 0.8 / 20971520 = 1600.
                if(byteArrayOutputStream.size().toLong() > 10485760L) {
                    // Too large: retry with a target size shrunk in proportion to the overshoot
                    return encodeBitmap(bitmapResized, (maxSize * 10485760L * 0.8) / byteArrayOutputStream.size())
                }
                val byteArray = byteArrayOutputStream.toByteArray()
                val imageBytes = Base64.encodeToString(byteArray, Base64.NO_WRAP)
                return imageBytes
            } catch (e: IOException) {
                    AppLog.logger.log("getImageString. error. e = ${e}")
                return null
            }
            finally {
                byteArrayOutputStream.close()
            }
        }
    }

    /**
     * Gives the file's name for a file Uri and the first row's DISPLAY_NAME for a content Uri. It
     * returns null for other schemes, a null Uri or an empty query.
     */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri?): String? =
        when(uri?.scheme) {
            ContentResolver.SCHEME_FILE -> {
                uri.path?.let { File(it).name }
            }
            ContentResolver.SCHEME_CONTENT -> {
                val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                val name = if (cursor != null && cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndexOrThrow(
                        OpenableColumns.DISPLAY_NAME
                    ))
                }
                else {
                    null
                }
                cursor?.close()
                name
            }
            else -> {
                null
            }
        }
}
