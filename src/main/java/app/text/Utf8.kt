package app.text

/** Number of bytes in the UTF-8 sequence that starts with [firstByte]. */
fun utf8SequenceLength(firstByte: Byte): Int {
    return when {
        // ASCII is 0..127. The masks then match lead bytes 110xxxxx, 1110xxxx and 11110xxx.
        // Continuation bytes (10xxxxxx) fall through to error.
        firstByte.toUByte() <= 127.toUByte() -> 1
        (firstByte.toUByte() and 224.toUByte()) == 192.toUByte() -> 2
        (firstByte.toUByte() and 240.toUByte()) == 224.toUByte() -> 3
        (firstByte.toUByte() and 248.toUByte()) == 240.toUByte() -> 4
        else -> error("$firstByte is not a valid UTF-8 start sequence")
    }
}

/** Encodes [codePoint] as one char, or as a surrogate pair for supplementary code points. */
fun Char.Companion.toUtf16Chars(codePoint: Int): CharArray {
    return when (codePoint) {
        in MIN_VALUE.code..MAX_VALUE.code -> kotlin.charArrayOf(codePoint.toChar())
        in minSupplementaryCodePoint..maxCodePoint -> {
            val cp = codePoint - minSupplementaryCodePoint
            // For U+1F600: cp = 0xF600, high = 0x3D + 0xD800 = 0xD83D, low = 0x200 + 0xDC00 =
            // 0xDE00.
            val high = (cp ushr 10 and 0x3FF) + '\uD800'.code // high surrogate HSB(1101 10)
            val low = (cp and 0x3FF) + '\uDC00'.code // low surrogate LSB(1101 11)
            kotlin.charArrayOf(high.toChar(), low.toChar())
        }
        else -> throw IllegalArgumentException("invalid codepoint $codePoint")
    }
}

private const val minSupplementaryCodePoint = 65_536
private const val maxCodePoint = 0x10FFFF

fun Char.Companion.isSupplementaryCodePoint(codePoint: Int): Boolean = codePoint in minSupplementaryCodePoint..maxCodePoint
