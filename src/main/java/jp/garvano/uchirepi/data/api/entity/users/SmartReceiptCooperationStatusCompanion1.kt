package jp.garvano.uchirepi.data.api.entity.users

// Builds the enum serializer for SmartReceiptCooperationStatus.
internal object SmartReceiptCooperationStatusCompanion1 : () -> Any {
    override fun invoke(): Any {
        return SmartReceiptCooperationStatus.serializer()
    }
}
