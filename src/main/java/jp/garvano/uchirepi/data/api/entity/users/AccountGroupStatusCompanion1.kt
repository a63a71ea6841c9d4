/*
 * Zero-argument function object that yields the AccountGroupStatus serializer only when invoked.
 */
package jp.garvano.uchirepi.data.api.entity.users

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class AccountGroupStatusCompanion1 : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = AccountGroupStatus.serializer()

    companion object {
        // One shared instance, so callers need not allocate their own.
        val instance = AccountGroupStatusCompanion1()
    }
}
