package jp.garvano.uchirepi.data.api.entity.users

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import pj.c_2

internal class AccountGroupStatusCompanion1 : Lambda<Any>(0), Function0<Any> {
    /**
     * Each call passes the qualified enum name and a new values() array.
     */
    override fun invoke(): Any = c_2.d("jp.garvano.uchirepi.data.api.entity.users.AccountGroupStatus", AccountGroupStatus.values())

    companion object {
        val instance = AccountGroupStatusCompanion1()
    }
}
