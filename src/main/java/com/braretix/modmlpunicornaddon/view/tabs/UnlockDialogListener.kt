/*
 * Handles the Watch button of the lock dialog by showing an unlock ad. If the item is unlocked, it
 * shows a toast, runs UnlockResourceAction in the view model's scope and refreshes the paged list.
 * If the ad fails, it shows an error toast.
 */
package com.braretix.modmlpunicornaddon.view.tabs

import android.content.DialogInterface
import com.braretix.modmlpunicornaddon.R
import com.braretix.modmlpunicornaddon.util.showToast
import com.braretix.modmlpunicornaddon.viewmodel.UnlockResourceAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UnlockDialogListener(private val fragment: BaseTabFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.adsManager.showUnlockAd(fragment.requireActivity(), fragment.childFragmentManager)
        { unlocked, failed ->
            if (unlocked) {
                fragment.showToast(fragment.getString(R.string.unlocked))
                fragment.viewModel.viewModelScope.launch {
                    UnlockResourceAction(fragment.viewModel).invoke()
                }
                // The refresh starts without waiting for the launched action to finish.
                fragment.pagingDiffer.refresh()
            } else if (failed) {
                fragment.showToast(fragment.getString(R.string.something_happened))
            }
        }
    }
}
