/*
 * Describes a terms document by its URL and integer version, decoded through kotlinx serialization
 * and compared on both fields.
 */
package jp.garvano.uchirepi.domain.entity.startup

import kotlinx.serialization.Serializable

@Serializable
class AppTerms(
    val url: String,
    val version: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppTerms) return false

        if (url != other.url) return false
        if (version != other.version) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal terms hash alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString() = "AppTerms(url=$url, version=$version)"
}
