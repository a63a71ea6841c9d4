/*
 * Fetches the profile from the users API and returns it without mapping.
 */
package jp.garvano.uchirepi.data.repository.impl

internal suspend fun UsersRepositoryImpl.requestProfileBlock() =
    usersApi.getProfile()
