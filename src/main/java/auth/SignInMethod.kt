package auth

/** サインインに使った認証方法。 */
enum class SignInMethod {
    APPLE,
    GOOGLE,
    PASSWORD,
}
