/*
 * Maps an API Teacher to the domain Teacher, wrapping uuid in AccountId.
 */
@file:JvmName("TeacherKt")

package ai.gartetra.gartetra.data.api.response.datalist.ai

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.Teacher as DomainTeacher

fun Teacher.transform(): DomainTeacher {
    // Throws if lang matches no AccountLanguage constant name exactly.
    return DomainTeacher(
        AccountId(uuid),
        name,
        imageUrl,
        AccountLanguage.valueOf(lang)
    )
}
