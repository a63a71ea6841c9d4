/*
 * Returns the first entry whose gender equals the argument, null included, or null if no entry
 * matches.
 */
package gender

import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GenderDisplayNameRelation

fun genderDisplayNameRelationOf(gender: Gender?): GenderDisplayNameRelation? =
    GenderDisplayNameRelation.entries.firstOrNull { it.gender == gender }
