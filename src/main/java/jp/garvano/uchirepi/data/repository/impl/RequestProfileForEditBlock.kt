/*
 * Fetches the profile for editing through the same users API call that requestProfileBlock makes.
 */
package jp.garvano.uchirepi.data.repository.impl

internal suspend fun UsersRepositoryImpl.requestProfileForEditBlock() =
    usersApi.getProfile()
