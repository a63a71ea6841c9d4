package jp.garvano.uchirepi.data.api.entity.room

import kotlinx.serialization.KSerializer
import pj.c_2

// Enum serializer keyed by the constant names, created on first use
val RecipeSelectedStatusSerializer: KSerializer<RecipeSelectedStatus> by lazy { c_2.d("jp.garvano.uchirepi.data.api.entity.room.RecipeSelectedStatus", RecipeSelectedStatus.values()) }
