package app.datastore

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** 保存するユーザー情報を AES/CBC で暗号化し Base64 にする。復号は [SignedInUserCollector] が同じ鍵で行う。 */
class UserCipher {
    fun encrypt(text: String): String {
        val secretKey = SecretKeySpec("ts5DYOO28xu3MwzO".toByteArray(Charsets.UTF_8), "AES")
        // PKCS5 padding rounds output up to a multiple of 16 bytes, so 20 bytes of text encrypt to
        // 32.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec("xIc0aHMpYadBaYQ7".toByteArray(Charsets.UTF_8)))
        // Base64.DEFAULT inserts a line break every 76 characters and a trailing newline, so the
        // decoder must accept them.
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
    }
}
