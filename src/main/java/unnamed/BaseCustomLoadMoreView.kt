package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The load-more footer of the View version's paged lists: loading, complete, end and fail states,
 * drawn from the adapter library's own footer layout.
 */
class BaseCustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(com.chad.library.R.layout.brvah_quick_view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView(com.chad.library.R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View =
        holder.getView(com.chad.library.R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView(com.chad.library.R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView(com.chad.library.R.id.load_more_load_fail_view)
}
