package jp.garvano.uchirepi.data.api.entity.room

import kotlinx.serialization.KSerializer

// Enum serializer keyed by the constant names, created on first use
val RecipeSelectedStatusSerializer: KSerializer<RecipeSelectedStatus> by lazy { RecipeSelectedStatus.serializer() }
