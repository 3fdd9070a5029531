/*
 * Handles a tap on a resource: it clears the view model and shows the item, then either asks the
 * user to watch an unlock ad or shows a regular ad. The dialog's Watch button hands off to
 * UnlockDialogListener, and the regular ad's result goes to AdResultHandler.
 */
package com.braretix.modmlpunicornaddon.view.tabs

import androidx.appcompat.app.AlertDialog
import com.braretix.modmlpunicornaddon.R
import com.braretix.modmlpunicornaddon.model.RawResourceDto
import com.braretix.modmlpunicornaddon.util.toViewItem
import com.braretix.modmlpunicornaddon.viewmodel.ResourceViewModel.ResourceViewEvent

class ResourceClickHandler(val owner: BaseTabFragment) : (RawResourceDto) -> Unit {
    override fun invoke(item: RawResourceDto) {
        owner.viewModel.run {
            clear()
            onEvent(ResourceViewEvent.ShowItemEvent(item.toViewItem()))
        }
        // Only rewarded items that are still locked get the dialog; all other items go straight to
        // the ad.
        if (item.rewarded && !item.unlocked) {
            AlertDialog.Builder(owner.requireContext())
                .setCancelable(true)
                .setTitle(owner.getString(R.string.item_is_locked).format(item.name))
                .setMessage(owner.getString(R.string.please_watch))
                .setPositiveButton(owner.getString(R.string.watch), UnlockDialogListener(owner))
                .create()
                .show()
        } else {
            owner.adsManager.showAd(
                owner.requireActivity(),
                owner.childFragmentManager,
                false,
                true,
                false,
                AdResultHandler(this)
            )
        }
    }
}
