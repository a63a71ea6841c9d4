package app.validation

import util.countLength

/** One rule of a form field; null when the text passes it. */
interface Validator {
    fun check(text: String): ValidationResult?
}

sealed class ValidationResult {
    /**
     * Only Valid gives true; Initial and every Error give false.
     */
    val isValid: Boolean get() = this == Valid

    data class Initial(val status: ValidationStatus.Idle) : ValidationResult()
    object Valid : ValidationResult()
    sealed class Error : ValidationResult()
    object Empty : Error()
    object InvalidCharacter : Error()
    object InvalidLength : Error()
}

/** Required field: blank text is rejected. */
object ValidationStatus : Validator {
    object Idle

    /**
     * isBlank: whitespace-only text counts as Empty.
     */
    override fun check(text: String) = if (text.isBlank()) ValidationResult.Empty else null
}

/** Half-width katakana is rejected. */
object KanaValidator : Validator {
    /**
     * U+FF61 to U+FF9F is the half-width katakana and punctuation block.
     */
    private val halfWidthKana = Regex("[\uFF61-\uFF9F]")

    override fun check(text: String) = if (halfWidthKana.containsMatchIn(text)) ValidationResult.InvalidCharacter else null
}

abstract class LengthValidator(val maxLength: Int) : Validator {
    /**
     * Counts with countLength, not String.length; exactly maxLength passes.
     */
    override fun check(text: String) = if (countLength(text) > maxLength) ValidationResult.InvalidLength else null
}

object NameValidator : LengthValidator(10)

object ChildValidator : LengthValidator(500)

object FreeWordValidator : LengthValidator(100)

/** Applies its rules in order; the first failure is the result. */
class FormValidator(private vararg val validators: Validator) {
    /**
     * Throws NoSuchElementException with no LengthValidator; with several, the first one's limit
     * is used.
     */
    val maxLength: Int get() = validators.filterIsInstance<LengthValidator>().first().maxLength

    fun validate(text: String): ValidationResult =
        validators.firstNotNullOfOrNull { it.check(text) } ?: ValidationResult.Valid

    fun hasError(text: String): Boolean = !validate(text).isValid
}
