package app.range

/**
 * A progression of values of type `Long`.
 */
public open class LongProgression
public constructor(start: Long, endInclusive: Long) : Iterable<Long> {

  /**
   * The first element in the progression.
   */
  public val first: Long = start

  /**
   * The last element in the progression.
   */
  public val last: Long = if (start < endInclusive) endInclusive - mod(mod(endInclusive, 1) - mod(start, 1), 1) else endInclusive

  /**
   * The step of the progression.
   */
  public val step: Long = 1

  override fun iterator(): Iterator<Long> = kotlin.ranges.LongProgression.fromClosedRange(first, last, step).iterator()

  public companion object
}

// Remainder of a divided by b, shifted into the non-negative range.
private fun mod(a: Long, b: Long): Long {
  // Kotlin % keeps the dividend's sign. -7 % 3 is -1, shifted to 2.
  val mod = a % b
  return if (mod < 0) mod + b else mod
}
