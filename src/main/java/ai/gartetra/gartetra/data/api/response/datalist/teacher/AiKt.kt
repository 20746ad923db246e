/*
 * Converts a decoded Ai into AIDataAI and can also record whether a given account created it.
 */
package ai.gartetra.gartetra.data.api.response.datalist.teacher

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.aidata.AIDataAI

fun Ai.transform(myId: String? = null): AIDataAI {
    val id = AccountId(this.uuid)
    val name = this.name
    val accountName = this.accountName
    val imageURL = this.imageUrl
    val language = AccountLanguage.valueOf(this.lang)
    val speakerId = this.voiceSpeakerId
    val creatorId = this.creatorUuid
    // This is null when no myId is given; otherwise myId "x" gives true for creatorUuid "x" and
    // false for "y".
    val isMine = myId?.let {
        it == this.creatorUuid
    }
    // The arguments are passed by position, so their order must follow AIDataAI's constructor
    // parameters.
    return AIDataAI(id, name, accountName, imageURL, creatorId, language, speakerId, isMine)
}
