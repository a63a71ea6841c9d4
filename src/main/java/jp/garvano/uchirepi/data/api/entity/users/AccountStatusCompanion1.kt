/*
 * Zero-argument function object that returns the AccountStatus serializer on each call to invoke.
 */
package jp.garvano.uchirepi.data.api.entity.users

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class AccountStatusCompanion1 : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = AccountStatus.serializer()

    companion object {
        val instance = AccountStatusCompanion1()
    }
}
