/*
 * Fetches the ingredient list with a single parameterless suspend GET to v1/ingredients, decoded
 * into IngredientsResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.ingredient.IngredientsResponse
import app.api.IngredientApi

internal interface IngredientApiImpl : IngredientApi {

    /**
     * 材料取得
     */
    @GET("v1/ingredients")
    override suspend fun getIngredients(): IngredientsResponse
}
