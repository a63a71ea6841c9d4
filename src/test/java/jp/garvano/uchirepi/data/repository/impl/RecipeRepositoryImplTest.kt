/*
 * Runs the app's real recipe repository, taken from the application's generated component, against
 * the stub server. It checks that a search comes back as domain items with the total count and the
 * ids and names of the hits.
 */
package jp.garvano.uchirepi.data.repository.impl

import androidx.test.core.app.ApplicationProvider
import base.BaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import jp.garvano.uchirepi.StubServerRule
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeSearchConditions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeRepositoryImplTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun searchGetsTheServersHitsAsDomainItems() {
        // The search is made while signed in to Firebase as the stub account demo.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("demo", null))
        val repository = ApplicationProvider.getApplicationContext<BaseApp>().generatedComponent().recipeRepository.get()
        val result = runBlocking {
            // Keyword chicken with ingredient egg. The stub data gives exactly one hit, id 1.
            repository.searchRecipes(RecipeSearchConditions("chicken", listOf("egg"), false, emptyList()), null)
        }
        assertEquals(1, result.totalCount)
        assertEquals(listOf(RecipeId(1) to "Chicken teriyaki"), result.recipes.map { it.id to it.name })
    }
}
