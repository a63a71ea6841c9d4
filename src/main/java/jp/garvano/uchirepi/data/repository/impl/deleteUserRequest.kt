/*
 * Suspends while the given UserApi's deleteUser call runs, returning nothing.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.UserApi

suspend fun deleteUserRequest(usersApi: UserApi) {
    usersApi.deleteUser()
}
