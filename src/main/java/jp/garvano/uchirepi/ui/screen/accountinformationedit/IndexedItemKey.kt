package jp.garvano.uchirepi.ui.screen.accountinformationedit

/**
 * Maps a position to a key; every position gives null.
 */
class IndexedItemKey(
public val items: List<*>,
): Function1<Any?, Any?>
{
    public override fun invoke(position: Any?): Any?
    {
        // position must be a Number; any other value throws ClassCastException, and an index out of
        // range throws as well.
        val index = (position as Number).toInt()
        // The item is looked up, but no value is assigned to it.
        items[index]
        return null
    }


}
