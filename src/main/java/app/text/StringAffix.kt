/*
 * Prepends or appends only when missing, so calling twice gives the same result as calling once.
 */
package app.text

fun String.ensurePrefix(prefix: String): String = if (startsWith(prefix)) this else prefix + this

fun String.ensureSuffix(suffix: String): String = if (endsWith(suffix)) this else this + suffix
