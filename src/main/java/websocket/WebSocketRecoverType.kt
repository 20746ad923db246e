package websocket

/**
 * WebSocket の再接続を待って、やり直す処理の種類です。
 */
enum class WebSocketRecoverType {
    /**
     * This is the only kind, so a when over this enum needs just this branch.
     */
    voice,
}
