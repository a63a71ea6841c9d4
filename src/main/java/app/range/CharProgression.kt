package app.range

/**
 * A progression of values of type `Char`.
 */
public open class CharProgression
/**
 * Step is fixed at 1. Last is derived through IntProgression.fromClosedRange from the character codes.
 */
public constructor(start: Char, endInclusive: Char) : Iterable<Char> {

  /**
   * The first element in the progression.
   */
  public val first: Char = start

  /**
   * The last element in the progression.
   */
  public val last: Char = IntProgression.fromClosedRange(start.code, endInclusive.code,
      1).last.toChar()

  /**
   * The step of the progression.
   */
  public val step: Int = 1

  override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, step)

  public companion object
}
