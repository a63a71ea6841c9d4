/*
 * A closed Char range built on CharProgression, with start and endInclusive read from first and
 * last. The range is empty when first comes after last.
 */
package app.range

/**
 * A range of values of type `Char`.
 */
public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive), ClosedRange<Char> {
  override val start: Char get() = first
  override val endInclusive: Char get() = last

  override fun contains(value: Char): Boolean = first <= value && value <= last

  override fun isEmpty(): Boolean = first > last

  public override fun equals(other: Any?): Boolean {
    if (other !is CharRange) return false
    // Any two empty ranges are equal, whatever their bounds.
    return isEmpty() && other.isEmpty() ||
        first == other.first && last == other.last
  }

  public override fun hashCode(): Int {
    // All empty ranges hash to -1. For 'a'..'c' the hash is 31 * 97 + 99 = 3106.
    return if (isEmpty()) -1 else 31 * first.code + last.code
  }

  override fun toString(): String = "$first..$last"

  public companion object {
    /** An empty range of values of type Char. */
    public val EMPTY: CharRange = CharRange('\u0001', '\u0000')
  }
}
