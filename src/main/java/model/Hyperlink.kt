/*
 * Link text paired with the address it opens.
 */
package model

data class Hyperlink(val text: String, val url: String)
