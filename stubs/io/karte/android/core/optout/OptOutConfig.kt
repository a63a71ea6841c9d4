// Stand-in for the KARTE SDK's OptOutConfig: no opt-out state is kept offline.
package io.karte.android.core.optout

import io.karte.android.core.config.Config
import io.karte.android.core.repository.Repository

class OptOutConfig(config: Config, repository: Repository)
