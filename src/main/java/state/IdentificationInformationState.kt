/*
 * Holds the identification info as a LoadResult, Idle until something else is set.
 */
package state

import identification.IdentificationInfo
import jp.garvano.uchirepi.ui.core.LoadResult

data class IdentificationInformationState(
    val information: LoadResult<IdentificationInfo> = LoadResult.Idle,
)
