/*
 * Forwards to UserApi.getProfileStatus and returns its result unchanged.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.UserApi

suspend fun getAccountStatusRequest(usersApi: UserApi) = usersApi.getProfileStatus()
