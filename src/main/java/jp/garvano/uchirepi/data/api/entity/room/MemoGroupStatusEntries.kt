package jp.garvano.uchirepi.data.api.entity.room

import kotlinx.serialization.KSerializer
import pj.c_2

// Enum serializer keyed by the constant names, created on first use
val MemoGroupStatusSerializer: KSerializer<MemoGroupStatus> by lazy { c_2.d("jp.garvano.uchirepi.data.api.entity.room.MemoGroupStatus", MemoGroupStatus.values()) }
