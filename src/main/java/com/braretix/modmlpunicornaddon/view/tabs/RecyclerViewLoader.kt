/*
 * Builds a paged flow of resources for the fragment's resource type and feeds it into the
 * fragment's paging differ, mapped to view items with separators inserted. A ResourcePagingSource
 * acts as remote mediator, while ResourceSource supplies the local pages. collectLatest stops
 * handing over an older PagingData once a newer one arrives.
 */
package com.braretix.modmlpunicornaddon.view.tabs

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import androidx.paging.map
import com.braretix.modmlpunicornaddon.repository.ResourcePagingSource
import com.braretix.modmlpunicornaddon.view.adapter.viewholder.ResourceViewItem
import com.braretix.modmlpunicornaddon.view.adapter.viewholder.SeparatorItem
import com.braretix.modmlpunicornaddon.viewmodel.ResourceSource
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

class RecyclerViewLoader(private val fragment: BaseTabFragment)  {

    @OptIn(ExperimentalPagingApi::class)
    suspend fun load() {
        val flow = fragment.viewModel.run {
            val type = fragment.resourceType
            ResourcePagingSource(
                repository.database,
                repository.api,
                repository.preferences,
                type.name.lowercase(Locale.getDefault())
            ).let {
                Pager(
                    config = config,
                    remoteMediator = it,
                    pagingSourceFactory = ResourceSource(this, type)
                ).flow
            }
        }
        flow.collectLatest {
            // The counter restarts at zero for each new PagingData, so separators are placed
            // afresh after every refresh. It counts calls of the separator lambda, and those
            // include the calls at the list's ends.
            var i = 0
            fragment.pagingDiffer.submitData(it
                .map { dto -> ResourceViewItem(dto) }
                // every fourth gap between items gets a separator
                .insertSeparators(TerminalSeparatorType.FULLY_COMPLETE) { _, _ ->
                    if (++i % 4 == 0) {
                        SeparatorItem
                    } else null
                })
        }
    }
}
