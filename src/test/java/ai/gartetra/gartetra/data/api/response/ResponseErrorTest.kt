package ai.gartetra.gartetra.data.api.response

import ai.gartetra.gartetra.data.api.response.group.error.ResponseError
import ai.gartetra.gartetra.data.api.response.group.error.transform
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test

/** API のエラーボディが Moshi で読まれ、ドメインの Detail になること。 */
class ResponseErrorTest {
    @Test
    fun errorBodyDecodesToDomainDetail() {
        // The API's "msg" field must end up as Detail.message, and "code" as Detail.code.
        val json = """{"detail":{"code":42,"msg":"group not found"}}"""
        // The !! makes a null parse fail the test here, instead of surfacing later as an unrelated
        // error.
        val body = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ResponseError::class.java).fromJson(json)!!
        val detail = body.transform()
        assertEquals(42, detail.code)
        assertEquals("group not found", detail.message)
    }
}
