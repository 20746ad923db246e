/*
 * Builds a domain User by running the nested AccountX and ProfileViewStatus through their own
 * transform functions.
 */
package ai.gartetra.gartetra.data.api.response.situation.account

import ai.gartetra.gartetra.domain.model.user.User
import app.compat.TimeConverter

fun Account.transform(timeConverter: TimeConverter) =
    User(
        account = account.transform(timeConverter),
        relationship = profileViewStatus.transform()
    )
