/*
 * Mutable JSON body for chat profile settings. Every field is nullable and all but name default to
 * null, so a caller sets only what it passes.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json

class RequestChatProfileUpdateCommand(
    @Json(name = "name") var name: String?,
    @Json(name = "image") var image: String? = null,
    @Json(name = "wallpaper") var wallpaper: String? = null,
    @Json(name = "mute_chat") var muteChat: Boolean? = null,
    @Json(name = "hide_chat") var hideChat: Boolean? = null,
    @Json(name = "min_response_time") var minResponseTime: Int? = null,
    @Json(name = "max_response_time") var maxResponseTime: Int? = null,
)
