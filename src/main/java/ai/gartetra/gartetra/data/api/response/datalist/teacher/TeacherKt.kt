/*
 * Maps the JSON teacher to the domain Teacher; valueOf throws IllegalArgumentException when lang
 * matches no AccountLanguage constant.
 */
@file:JvmName("TeacherKt")

package ai.gartetra.gartetra.data.api.response.datalist.teacher

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId

fun Teacher.transform() = ai.gartetra.gartetra.domain.model.ai.Teacher(
    AccountId(uuid),
    name,
    imageUrl,
    AccountLanguage.valueOf(lang)
)
