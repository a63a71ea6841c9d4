// Stand-in for play-services-basement's ApiException and Scope (Google Play services API errors and OAuth scopes).
package com.google.android.gms.common.api

class ApiException(val statusCode: Int) : Exception("$statusCode: ")

class Scope(val scopeUri: String)
