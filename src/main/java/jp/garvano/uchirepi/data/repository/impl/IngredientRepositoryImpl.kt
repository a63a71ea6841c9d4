/*
 * Fetches the ingredient catalogue from IngredientApi on the injected dispatcher, reshapes it into
 * IngredientClasses and publishes that through a state flow that starts empty. A second flow holds
 * a set of ingredients that this class never writes. stateFlow only gets data once getIngredients
 * returns.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.IngredientApi
import app.repository.IngredientStore
import jp.garvano.uchirepi.domain.entity.ingredient.Ingredient
import jp.garvano.uchirepi.domain.entity.ingredient.IngredientClass
import jp.garvano.uchirepi.domain.entity.ingredient.IngredientClasses
import jp.garvano.uchirepi.extension.api
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

internal class IngredientRepositoryImpl(
    private val ingredientApi: IngredientApi,
    private val dispatcher: CoroutineDispatcher
) : IngredientStore {

    /**
     * Starts empty until getIngredients succeeds; ingredientsFlow is written by the ingredient filter.
     */
    private val stateFlow = MutableStateFlow(IngredientClasses(listOf()))
    /**
     * Starts as an empty set; this class only hands it out.
     */
    private val ingredientsFlow = MutableStateFlow(setOf<Ingredient>())

    override fun stateFlow(): StateFlow<IngredientClasses> = stateFlow

    /**
     * Returns the mutable flow itself rather than a read-only view, so callers can replace the
     * set.
     */
    override fun ingredientsFlow(): MutableStateFlow<Set<Ingredient>> = ingredientsFlow

    /**
     * 食材一覧を取得する。
     */
    override suspend fun getIngredients(): IngredientClasses = withContext(dispatcher) {
        // api wraps the call; the mapping below reads response.items from its result.
        val response = api {
            ingredientApi.getIngredients()
        }
        // Each ingredient gets its class name copied in, so an Ingredient can be grouped without
        // its parent.
        return@withContext IngredientClasses(response.items.map { ic ->
            IngredientClass(name = ic.ingredient_class, ingredients = ic.ingredients.map { i ->
                Ingredient(ingredientClassName = ic.ingredient_class, name = i.name)
            })
        })
    }.also { stateFlow.value = it }
}
