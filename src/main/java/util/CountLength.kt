package util

/** Characters as the user sees them: a surrogate pair counts once. */
fun countLength(text: String): Int = text.codePointCount(0, text.length)
