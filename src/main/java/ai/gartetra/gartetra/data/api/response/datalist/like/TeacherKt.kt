package ai.gartetra.gartetra.data.api.response.datalist.like

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId

fun Teacher.transform(): ai.gartetra.gartetra.domain.model.ai.Teacher =
    ai.gartetra.gartetra.domain.model.ai.Teacher(
        id = AccountId(this.uuid),
        name = this.name,
        language = AccountLanguage.valueOf(this.lang),
        imageURL = this.imageUrl
    )
