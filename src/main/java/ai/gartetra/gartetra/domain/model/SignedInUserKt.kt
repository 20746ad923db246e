/*
 * Adds a display form of the account name, so "user1" becomes "@user1".
 */
@file:JvmName("SignedInUserKt")

package ai.gartetra.gartetra.domain.model

fun SignedInUser.accountNameForDisplay(): String = "@$accountName"
