/*
 * Rebuilds the signed-in user from a stored string. A non-null value is Base64-decoded,
 * AES-decrypted to JSON and deserialized, while null yields a default SignedInUser(); each result
 * goes to the downstream collector.
 */
package app.datastore

import ai.gartetra.gartetra.domain.model.SignedInUser
import android.util.Base64
import kotlinx.coroutines.flow.FlowCollector
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SignedInUserCollector(
    private val collector: FlowCollector<SignedInUser>,
    private val dataStore: GartetraDataStore
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A malformed or wrongly encrypted value makes decode or doFinal throw, which ends the
        // collection instead of falling back to the default.
        val user: SignedInUser = value?.let {
            val json = it.decrypt(key = "ts6IRGF17vk1MjlA", iv = "xIe1tKLuHirYiNC7")
            dataStore.serializer.decodeValue(json, SignedInUser::class)
        } ?: SignedInUser()
        collector.emit(user)
    }
}

// Decodes the Base64 text and decrypts it with AES/CBC using the given key and IV
private fun String.decrypt(key: String, iv: String): String {
    val encryptedBytes = Base64.decode(this, Base64.DEFAULT)
    // The key's UTF-8 bytes must number 16, 24 or 32, and the IV's 16, or init throws.
    val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
    val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
    cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
    val decryptedBytes = cipher.doFinal(encryptedBytes)
    return String(decryptedBytes, Charsets.UTF_8)
}
