package webmessage

/**
 * Wraps a message for a web module.
 */
data class FaqEnvelope<T>(val message: JsMessage<T>)
