package webmessage

/**
 * A command sent to a web module with its payload.
 */
data class JsMessage<T>(val command: String, val payload: T)
