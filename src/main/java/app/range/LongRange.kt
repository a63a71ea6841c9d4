/*
 * A closed Long range over LongProgression with step 1. Emptiness, equality and hashing follow the
 * same rules as CharRange: every empty range equals every other and hashes to -1.
 */
package app.range

/**
 * A range of values of type `Long`.
 */
public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive), ClosedRange<Long> {
  override val start: Long get() = first
  override val endInclusive: Long get() = last

  override fun contains(value: Long): Boolean = first <= value && value <= last

  override fun isEmpty(): Boolean = first > last

  public override fun equals(other: Any?): Boolean {
    if (other !is LongRange) return false
    return isEmpty() && other.isEmpty() ||
        first == other.first && last == other.last
  }

  public override fun hashCode(): Int {
    // Each bound is folded to 32 bits by xoring it with its upper half. For 1..2 the hash is 31 *
    // 1 + 2 = 33.
    return if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()
  }

  override fun toString(): String = "$first..$last"

  public companion object {
    /** An empty range of values of type Long. */
    public val EMPTY: LongRange = LongRange(1, 0)
  }
}
