/*
 * Converts a decoded account name application into the domain model.
 */
package ai.gartetra.gartetra.data.api.response.account.application

import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationId
import ai.gartetra.gartetra.domain.model.account.AccountNameApplicationStatus
import app.compat.TimeConverter

/**
 * Arguments are positional, so their order must match the AccountNameApplication constructor;
 * status goes through AccountNameApplicationStatus.valueOf and createdAt through the given
 * converter.
 */
fun ResponseAccountApplication.transform(timeConverter: TimeConverter) = AccountNameApplication(
    AccountNameApplicationId(uuid),
    currentAccountName,
    newAccountName,
    realName,
    screenName,
    telNumber,
    address,
    homepageUrl,
    contentsUrl,
    email,
    snsUrl,
    AccountNameApplicationStatus.valueOf(status),
    timeConverter.convert(createdAt)
)
