/*
 * Maps the API teacher record onto the domain Teacher, wrapping uuid in AccountId and passing
 * imageUrl on as iconUrl.
 */
package ai.gartetra.gartetra.data.api.response.datalist.like

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId

/**
 * The lang text goes to AccountLanguage.valueOf exactly as received, with no fallback.
 */
fun Teacher.transform(): ai.gartetra.gartetra.domain.model.ai.Teacher =
    ai.gartetra.gartetra.domain.model.ai.Teacher(
        id = AccountId(this.uuid),
        name = this.name,
        lang = AccountLanguage.valueOf(this.lang),
        iconUrl = this.imageUrl
    )
