/*
 * Typed wrapper that keeps an integer article identifier distinct from other IDs.
 */
package jp.garvano.uchirepi.domain.entity.article

import java.io.Serializable

@JvmInline
value class ArticleId(val value: Int) : Serializable {
    /**
     * ArticleId(42) prints as "42".
     */
    override fun toString(): String = value.toString()
}
