package app.validation

import org.junit.Assert.assertEquals
import org.junit.Test

class FormValidatorTest {
    private val nameValidator = FormValidator(ValidationStatus, KanaValidator, NameValidator)

    @Test
    fun nameRules() {
        assertEquals(ValidationResult.Empty, nameValidator.validate(""))
        assertEquals(ValidationResult.Empty, nameValidator.validate(" \u3000"))
        assertEquals(ValidationResult.InvalidCharacter, nameValidator.validate("ﾀﾛｳ"))
        assertEquals(ValidationResult.Valid, nameValidator.validate("a".repeat(NameValidator.maxLength)))
        assertEquals(ValidationResult.InvalidLength, nameValidator.validate("a".repeat(NameValidator.maxLength + 1)))
        assertEquals(NameValidator.maxLength, nameValidator.maxLength)
    }

    @Test
    fun freeWordMayBeEmptyButNotTooLong() {
        val freeWord = FormValidator(FreeWordValidator)
        assertEquals(false, freeWord.hasError(""))
        assertEquals(true, freeWord.hasError("a".repeat(FreeWordValidator.maxLength + 1)))
    }
}
