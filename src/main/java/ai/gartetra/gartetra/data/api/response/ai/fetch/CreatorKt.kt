/*
 * Maps the response Creator to the domain Creator, reordering fields so uuid becomes an AccountId
 * and comes first.
 */
package ai.gartetra.gartetra.data.api.response.ai.fetch

import ai.gartetra.gartetra.domain.model.account.AccountId

fun Creator.transform(): ai.gartetra.gartetra.domain.model.ai.Creator {
    // Fully qualified name avoids a clash with this package's response Creator class.
    return ai.gartetra.gartetra.domain.model.ai.Creator(
        AccountId(uuid),
        name,
        imageUrl
    )
}
