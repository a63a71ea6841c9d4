package jp.garvano.uchirepi.data.api.entity.users

import pj.c_2

// Builds the enum serializer for SmartReceiptCooperationStatus.
internal object SmartReceiptCooperationStatusCompanion1 : () -> Any {
    override fun invoke(): Any {
        // Passes the fully qualified enum name and every constant, so the serializer covers all
        // values in declaration order.
        return c_2.d("jp.garvano.uchirepi.data.api.entity.users.SmartReceiptCooperationStatus", SmartReceiptCooperationStatus.values())
    }
}
