/*
 * Returns the users API's smart receipt cooperation result unchanged, with no mapping.
 */
package jp.garvano.uchirepi.data.repository.impl

internal suspend fun UsersRepositoryImpl.getSmartReceiptCooperationBlock() =
    usersApi.getSmartReceiptCooperation()
