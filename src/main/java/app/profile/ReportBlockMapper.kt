/*
 * Maps the blocked state to a LiveData of menu entries keyed by item id. Report always gets a
 * default MenuInfo. Block gets a MenuInfo built from a Boolean that is true only when isMe and
 * isBlocked are both not true, so a null value counts as false.
 */
package app.profile

import android.util.SparseArray
import androidx.lifecycle.LiveData
import app.binding.MenuInfo
import app.ext.sparseArrayOf
import app.livedata.LiveDataFactory
import com.talrania.R

internal class ReportBlockMapper(private val isMe: Boolean?) : Function1<Boolean?, LiveData<SparseArray<MenuInfo>>> {
    override fun invoke(isBlocked: Boolean?): LiveData<SparseArray<MenuInfo>> {
        return LiveDataFactory.create(
            sparseArrayOf(
                R.id.report to MenuInfo(),
                R.id.block to MenuInfo(
                    isMe != true && isBlocked != true
                )
            )
        )
    }
}
