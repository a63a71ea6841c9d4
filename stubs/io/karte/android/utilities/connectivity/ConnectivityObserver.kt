// Stand-in for the KARTE SDK's ConnectivityObserver: there is no network to watch offline.
package io.karte.android.utilities.connectivity

import android.app.Application

class ConnectivityObserver(application: Application)
