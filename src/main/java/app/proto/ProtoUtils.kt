/*
 * Lets a kotlinx serializer accept null through the internal NullableSerializer, which the
 * suppressions make reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.proto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer

/**
 * Already nullable serializers are cast, not wrapped twice.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> wrapUnlessPacked(delegate: KSerializer<T>): KSerializer<T?> =
    if (delegate.descriptor.isNullable) delegate as KSerializer<T?> else NullableSerializer(delegate)
