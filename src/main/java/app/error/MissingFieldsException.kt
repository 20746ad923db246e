/*
 * Exception holding missing field names, a message and an optional cause.
 */
package app.error

class MissingFieldsException(
    val missingFields : List<String>,
    message: String?,
    cause: MissingFieldsException?
) : BaseException(message, cause)
