/*
 * A value paired with the label shown for it. Because T is out, a list of specific items can pass
 * as DropDownItem<Any>.
 */
package model

data class DropDownItem<out T>(val item: T, val label: String)
