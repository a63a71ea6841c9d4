/*
 * Builds the name step's screen state from the shared form state and a validator.
 */
package state

import app.validation.FormValidator
import app.validation.ValidationResult
import profileform.ProfileRegistrationFormState

/** Step 1 of profile registration: the name and its validation. */
data class InputNameUiState(
    val formIndex: Int,
    val name: String,
    val maxLength: Int,
    val validationState: ValidationState,
) {
    /**
     * Takes the name from the form, maxLength from the validator and the validator's verdict on
     * that name. formIndex is set to 3.
     */
    constructor(formState: ProfileRegistrationFormState, validator: FormValidator) : this(
        formIndex = 3,
        name = formState.name,
        maxLength = validator.maxLength,
        validationState = ValidationState(validator.validate(formState.name)),
    )

    /**
     * ValidationState is not a data class, so it compares by identity. Two InputNameUiStates with
     * equal results are still unequal unless they share the same ValidationState instance.
     */
    class ValidationState(private val result: ValidationResult) {
        fun result() = result
        fun isValid() = result.isValid
    }
}
