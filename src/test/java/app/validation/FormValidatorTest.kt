/*
 * Checks FormValidator results for names, child input and free words: empty input, bad characters,
 * length limits counted in code points, and the reported maximum length.
 */
package app.validation

import org.junit.Assert.assertEquals
import org.junit.Test

class FormValidatorTest {
    // as the DI graph builds it for names
    private val name = FormValidator(ValidationStatus, KanaValidator, NameValidator)

    @Test
    fun nameRules() {
        assertEquals(ValidationResult.Valid, name.validate("花子"))
        assertEquals(ValidationResult.Empty, name.validate(" "))
        // Half-width kana input is rejected as an invalid character.
        assertEquals(ValidationResult.InvalidCharacter, name.validate("ﾊﾅｺ"))
        // Ten characters is the name limit: ten pass and eleven fail.
        assertEquals(ValidationResult.Valid, name.validate("あ".repeat(10)))
        assertEquals(ValidationResult.InvalidLength, name.validate("あ".repeat(11)))
        // counted in code points: ten emoji are ten characters
        assertEquals(ValidationResult.Valid, name.validate("😀".repeat(10)))
        assertEquals(10, name.maxLength)
    }

    @Test
    fun childAndFreeWordLimits() {
        // The child validator fails at 501 characters.
        assertEquals(ValidationResult.InvalidLength, FormValidator(ValidationStatus, KanaValidator, ChildValidator).validate("a".repeat(501)))
        // A free-word validator alone accepts empty input, and 101 characters fail.
        assertEquals(ValidationResult.Valid, FormValidator(FreeWordValidator).validate(""))
        assertEquals(ValidationResult.InvalidLength, FormValidator(FreeWordValidator).validate("a".repeat(101)))
    }
}
