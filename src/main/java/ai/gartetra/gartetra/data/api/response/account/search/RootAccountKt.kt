/*
 * Maps one search hit into a domain SearchedAccount.
 */
@file:JvmName("RootAccountKt")

package ai.gartetra.gartetra.data.api.response.account.search

import ai.gartetra.gartetra.domain.model.account.SearchedAccount

/**
 * Delegates to the Account and ProfileViewStatus transform extensions in this package.
 */
fun RootAccount.transform(): SearchedAccount = SearchedAccount(
    account.transform(),
    profileViewStatus.transform()
)
