/*
 * Immutable pair of error flags for a recipe card, compared by value over both flags.
 */
package home;

import org.jetbrains.annotations.NotNull;

public final class RecipeCardState {
    public final boolean isDeleteError;
    public final boolean isRegisterError;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof RecipeCardState)) {
                return false;
            } else {
                RecipeCardState that = (RecipeCardState) other;
                return this.isRegisterError == that.isRegisterError && this.isDeleteError == that.isDeleteError;
            }
        }
    }

    public int hashCode() {
        // Hash is register * 31 + delete: (true, false) gives 31, (false, true) 1, both true 32,
        // both false 0, so all four states differ.
        int result = this.isRegisterError ? 1 : 0;
        return (result * 31 + (this.isDeleteError ? 1 : 0));
    }

    @NotNull
    public String toString() {
        return "RecipeCardState(isRegisterError=" + this.isRegisterError + ", isDeleteError=" + this.isDeleteError + ")";
    }

    /**
     * The no-argument form starts with both flags false.
     */
    public RecipeCardState() {
        this(false, false);
    }
    /**
     * Arguments come register first, then delete, the reverse of the field order.
     */
    public RecipeCardState(boolean isRegisterError, boolean isDeleteError) {
        super();
        this.isRegisterError  = isRegisterError;
        this.isDeleteError = isDeleteError;
    }


}
