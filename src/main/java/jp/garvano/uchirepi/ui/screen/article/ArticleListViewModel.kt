/*
 * Feeds the article list a paged flow of ArticleItem: the Pager makes a new ArticlePagingSource on
 * each refresh, that source fetches each page from the repository by a String cursor, and the flow
 * is cached for as long as the ViewModel lives.
 */
package jp.garvano.uchirepi.ui.screen.article

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import jp.garvano.uchirepi.data.repository.impl.ArticleRepositoryImpl
import app.article.ArticleItem
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class ArticleListViewModel(
    private val articleRepository: ArticleRepositoryImpl,
    val analyticsService: AnalyticsService,
) : ViewModel() {
    /**
     * Pages hold 20 items, and the next load starts once the reader is within 20 items of the
     * loaded end. cachedIn keeps loaded pages when the flow is collected again, for example after
     * a rotation.
     */
    val articlePagingFlow: Flow<PagingData<ArticleItem>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 20,
        ),
        pagingSourceFactory = { ArticlePagingSource() },
    ).flow.cachedIn(viewModelScope)

    inner class ArticlePagingSource : PagingSource<String, ArticleItem>() {
        // Returning null makes every refresh start again from the first page, not from the current
        // scroll position.
        override fun getRefreshKey(state: PagingState<String, ArticleItem>): String? {
            return null
        }

        override suspend fun load(params: LoadParams<String>): LoadResult<String, ArticleItem> {
            try {
                val articles = articleRepository.getArticles(params.loadSize, params.key)

                return LoadResult.Page(
                    data = articles.items,
                    prevKey = articles.pagination.prevKey,
                    nextKey = articles.pagination.nextKey,
                )

            } catch (e: Exception) {
                // The exception is logged and returned as LoadResult.Error, so the list shows a
                // failed load instead of crashing.
                Timber.e(e)
                return LoadResult.Error(e)
            }
        }
    }
}
