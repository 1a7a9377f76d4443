/*
 * Lists the feedback images picked through the picture selector and ends with an add cell while
 * there is room for more. The host fills data through setList and caps it with setSelectMax;
 * neither call notifies the RecyclerView, so the host must refresh the view afterwards. Tapping
 * the add cell calls onAddPicClickListener, tapping an image calls the click listener with its
 * position, and the delete button removes the image itself, then tells OnItemDeleteListener.
 */
package com.talnono.gamevpn.game.ui.user.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.luck.picture.lib.entity.LocalMedia
import com.talnono.gamevpn.R

/**
 * The picked images, each with a delete button, followed by an add cell while fewer than
 * selectMax are picked.
 */
class ImageAdapter(context: Context, private val mOnAddPicClickListener: onAddPicClickListener) :
    RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    interface onAddPicClickListener {
        fun onAddPicClick()
    }

    interface OnItemDeleteListener {
        fun onItemDelete()
    }

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The cap on picked images; 9 unless setSelectMax is called.
     */
    private var selectMax = 9
    private var mItemClickListener: ((View, Int) -> Unit)? = null
    var mOnItemDeleteListener: OnItemDeleteListener? = null
    /**
     * The picked media in display order; adapter positions below data.size map straight onto it.
     */
    val data: MutableList<LocalMedia> = mutableListOf()

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    fun setList(list: List<LocalMedia>) {
        data.clear()
        data.addAll(list)
    }

    /**
     * Indexes outside the list are ignored. This does not notify the view.
     */
    fun remove(position: Int) {
        if (position in data.indices) data.removeAt(position)
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        mItemClickListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivFeedbackImage)
        val delete: ImageView = view.findViewById(R.id.ivFeedbackDelete)
    }

    /**
     * One extra cell is added while below the cap. With selectMax 9 and 3 picked there are 4
     * cells; with 9 picked there are 9 and no add cell.
     */
    override fun getItemCount(): Int = if (data.size < selectMax) data.size + 1 else data.size

    /**
     * The add cell can only be the last position, one past the final image, and it exists only
     * while getItemCount adds it.
     */
    private fun isAddCell(position: Int) = position == data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(mInflater.inflate(R.layout.item_feedback_image, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isAddCell(position)) {
            holder.image.setImageResource(android.R.drawable.ic_input_add)
            // The add cell hides its delete button but keeps its space, so it lines up with the
            // image cells.
            holder.delete.visibility = View.INVISIBLE
            holder.image.setOnClickListener { mOnAddPicClickListener.onAddPicClick() }
            return
        }
        val media = data[position]
        holder.delete.visibility = View.VISIBLE
        holder.delete.setOnClickListener {
            // The position is read again at click time because earlier deletes shift rows without
            // rebinding this holder, so the bound position could be stale.
            val index = holder.absoluteAdapterPosition
            if (index != RecyclerView.NO_POSITION && index < data.size) {
                data.removeAt(index)
                notifyItemRemoved(index)
                // Rebinds the rows from the removed index onward, plus one for the add cell, so
                // their click handlers and the add cell use the new positions.
                notifyItemRangeChanged(index, data.size + 1)
                mOnItemDeleteListener?.onItemDelete()
            }
        }
        // A compressed copy is shown when there is one, else the picked file itself.
        val path = if (media.isCompressed) media.compressPath else media.path
        holder.image.load(path)
        // The position is taken when the image is tapped, not when it is bound, for the same
        // reason as on delete.
        holder.image.setOnClickListener { v -> mItemClickListener?.invoke(v, holder.absoluteAdapterPosition) }
    }
}
