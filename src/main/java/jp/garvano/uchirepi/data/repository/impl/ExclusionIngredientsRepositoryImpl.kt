/*
 * Holds an in-memory list of excluded ingredients and exposes it as a StateFlow. Add and delete
 * each build a new list inside the mutex and publish it by replacing the flow's value.
 */
package jp.garvano.uchirepi.data.repository.impl

import jp.garvano.uchirepi.domain.entity.exclusioningredients.AddExclusionIngredientsResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.repository.InputStore

class ExclusionIngredientsRepositoryImpl(
) : InputStore {
    private val mutex = Mutex()
    private val exclusionIngredients = MutableStateFlow<List<String>>(listOf())

    override fun itemsFlow(): StateFlow<List<String>> {
        return exclusionIngredients
    }

    /**
     * Removes every entry equal to the argument, and leaves the list unchanged if there is none.
     */
    override suspend fun deleteExclusionIngredient(ingredient: String) {
        exclusionIngredients.value = mutex.withLock {
            exclusionIngredients.value.filterNot {
                it == ingredient
            }
        }
    }

    override suspend fun addExclusionIngredients(ingredients: ArrayList<String>): AddExclusionIngredientsResult {
        var result: AddExclusionIngredientsResult = AddExclusionIngredientsResult.Success
        exclusionIngredients.value = mutex.withLock {
            // For example, stored [b,c,d,e] plus added [a,b,f] gives [a,b,f,b,c,d,e], then
            // distinct [a,b,f,c,d,e], so six entries: e is dropped and OverFlow is reported.
            val list = ingredients + exclusionIngredients.value
            val distinctList = list.distinct()
            // Only the first five distinct ingredients are kept; new ones come first.
            if (distinctList.size > 5) {
                result = AddExclusionIngredientsResult.OverFlow
            }
            distinctList.take(5)
        }
        return result
    }
}
