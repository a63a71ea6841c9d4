// Stand-in for play-services-basement's ApiException (Google Play services API errors).
package com.google.android.gms.common.api

class ApiException(val statusCode: Int) : Exception("$statusCode: ")
