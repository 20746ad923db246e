/*
 * Top-level search response: the list of result items plus the tmp_uuid string.
 */
package ai.gartetra.gartetra.data.api.response.data.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseSearchData(
    @Json(name = "datalist")
    val dataList: List<DataList>,
    @Json(name = "tmp_uuid")
    val tmpUuid: String
)
