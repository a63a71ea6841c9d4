package firebase

/** The push token of this device, as FirebaseMessagingImpl reads it from Firebase Messaging. */
interface FirebaseMessagingProvider {
    /**
     * Suspends until read; never returns null.
     */
    suspend fun getToken(): String
}
