/*
 * Maps the JSON teacher model to the domain Teacher by wrapping uuid in AccountId and turning lang
 * into an AccountLanguage constant.
 */
@file:JvmName("TeacherKt")

package ai.gartetra.gartetra.data.api.response.data.search

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId

/**
 * Convert [Teacher]
 * to
 * [ai.gartetra.gartetra.domain.model.ai.Teacher]
 */
fun Teacher.transform(): ai.gartetra.gartetra.domain.model.ai.Teacher {
    // AccountLanguage.valueOf throws IllegalArgumentException unless lang exactly matches a
    // constant name, with case included.
    return ai.gartetra.gartetra.domain.model.ai.Teacher(
        id = AccountId(this.uuid),
        name = this.name,
        lang = AccountLanguage.valueOf(this.lang),
        iconUrl = this.imageUrl
    )
}
