// Stands in for the app's backend (the GarteTra API server, which cannot be had): test-scope code, never built
// into the app. This file checks the ID tokens that the Firebase Auth stand-in (stubs/com/google/firebase/auth)
// issues: JWT-shaped, HS256 over "header.payload" keyed with FirebaseAuth.STAND_IN_TOKEN_SIGNING_KEY, payload with
// user_id, email, email_verified, iat, exp (seconds).
package backend

import com.google.firebase.auth.FirebaseAuth
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** What a valid token says about its holder. */
data class TokenClaims(val uid: String, val email: String, val emailVerified: Boolean)

object StandInTokens {

    /** The claims of [authorization] ("Bearer <token>" or the bare token), or null when it is malformed, forged or expired. */
    fun verify(authorization: String?, nowSeconds: Long = System.currentTimeMillis() / 1000): TokenClaims? {
        val token = authorization?.trim()?.removePrefix("Bearer")?.trim() ?: return null
        val parts = token.split('.')
        if (parts.size != 3 || parts.any { it.isEmpty() }) return null
        val expected = hmac("${parts[0]}.${parts[1]}")
        val given = try { Base64.getUrlDecoder().decode(parts[2]) } catch (e: IllegalArgumentException) { return null }
        if (!MessageDigest.isEqual(expected, given)) return null
        val payload = try {
            Json.parseObject(String(Base64.getUrlDecoder().decode(parts[1]), Charsets.UTF_8))
        } catch (e: Exception) {
            return null
        } ?: return null
        val exp = (payload["exp"] as? Number)?.toLong() ?: return null
        if (exp <= nowSeconds) return null
        val uid = payload["user_id"] as? String ?: return null
        return TokenClaims(uid, payload["email"] as? String ?: "", payload["email_verified"] == true)
    }

    private fun hmac(text: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(FirebaseAuth.STAND_IN_TOKEN_SIGNING_KEY.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        return mac.doFinal(text.toByteArray(Charsets.US_ASCII))
    }
}
