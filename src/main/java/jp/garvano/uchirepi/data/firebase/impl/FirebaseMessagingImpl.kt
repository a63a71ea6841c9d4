/*
 * Provides the current Firebase Messaging token by suspending until the platform task completes;
 * if the task fails, await throws.
 */
package jp.garvano.uchirepi.data.firebase.impl

import com.google.firebase.messaging.FirebaseMessaging

import firebase.FirebaseMessagingProvider

import javax.inject.Inject

import kotlinx.coroutines.tasks.await

class FirebaseMessagingImpl @Inject constructor(private val firebaseMessaging: FirebaseMessaging) :
    FirebaseMessagingProvider {

    override suspend fun getToken(): String =
        firebaseMessaging.token.await()
}
