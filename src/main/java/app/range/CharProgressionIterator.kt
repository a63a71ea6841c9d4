package app.range

internal class CharProgressionIterator(first: Char, last: Char, step: Int) : CharIterator() {
  private val step: Int = step
  private val finalElement: Char = last
  /**
   * Empty when first is already past last for the step's sign.
   */
  private var hasNext: Boolean = if (step > 0) first <= last else first >= last
  /**
   * When empty, next is parked at finalElement so nextChar() takes the throwing branch.
   */
  private var next: Int = if (hasNext) first.code else finalElement.code

  override fun hasNext(): Boolean = hasNext

  override fun nextChar(): Char {
    val value = next
    // At the final element hasNext flips instead of stepping, so next never passes last. 'a'..'c'
    // yields a, b, c.
    if (value == finalElement.code) {
      if (!hasNext) throw NoSuchElementException()
      hasNext = false
    } else {
      next += step
    }
    return value.toChar()
  }
}
