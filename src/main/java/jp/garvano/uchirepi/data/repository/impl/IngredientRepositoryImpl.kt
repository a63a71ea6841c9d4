package jp.garvano.uchirepi.data.repository.impl

import app.api.IngredientApi
import app.repository.IngredientStore
import model.Ingredient2
import model.IngredientClass2
import jp.garvano.uchirepi.domain.entity.ingredient.IngredientClasses
import jp.garvano.uchirepi.extension.safeApiCall
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

internal class IngredientRepositoryImpl(
    private val ingredientApi: IngredientApi,
    private val dispatcher: CoroutineDispatcher
) : IngredientStore {

    /**
     * Starts empty until getIngredients succeeds; ingredientsFlow is never written here.
     */
    override val stateFlow = MutableStateFlow(IngredientClasses(listOf()))
    override val ingredientsFlow = MutableStateFlow(setOf<Ingredient2>())

    /**
     * 食材一覧を取得する。
     */
    override suspend fun getIngredients(): IngredientClasses = withContext(dispatcher) {
        val response = safeApiCall {
            ingredientApi.getIngredients()
        }
        // Each ingredient gets its class name copied in, so an Ingredient2 can be grouped without
        // its parent.
        return@withContext IngredientClasses(response.ingredientClasses.map { ic ->
            IngredientClass2(name = ic.name, ingredients = ic.ingredients.map { i ->
                Ingredient2(ingredientClass = ic.name, name = i.name)
            })
        })
    }.also { stateFlow.value = it }
}
