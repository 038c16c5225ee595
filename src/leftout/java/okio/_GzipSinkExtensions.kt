/*
 * Lets any Sink be wrapped in a GzipSink through an extension call.
 */
@file:JvmName("_GzipSinkExtensions")

package okio

inline fun Sink.gzip(): GzipSink = GzipSink(this)
