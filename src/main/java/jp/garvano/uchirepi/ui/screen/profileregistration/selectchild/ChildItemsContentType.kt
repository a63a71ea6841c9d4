package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import kotlin.jvm.internal.Lambda

// Content type of each child row; rows declare none
class ChildItemsContentType(
    private val items: List<*>
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Reading items[index] keeps an out-of-range index failing here as well; every row shares the
     * null content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
