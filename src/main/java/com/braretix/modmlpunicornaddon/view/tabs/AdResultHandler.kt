/*
 * Callback for the ad shown after a resource click; a false result sends DismissEvent to the
 * fragment's view model.
 */
package com.braretix.modmlpunicornaddon.view.tabs

import com.braretix.modmlpunicornaddon.viewmodel.ResourceViewModel.ResourceViewEvent

class AdResultHandler(private val owner: ResourceClickHandler) : (Boolean) -> Unit {
    override fun invoke(unlocked: Boolean) {
        if (!unlocked) {
            owner.owner.viewModel.onEvent(ResourceViewEvent.DismissEvent)
        }
    }

}
