/*
 * Forwards to UserApi.getMyProfileId and returns its result unchanged.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.UserApi

suspend fun getMyProfileIdValueRequest(usersApi: UserApi) = usersApi.getMyProfileId()
