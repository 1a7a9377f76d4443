/*
 * Shows a closable dialog with a vertical list of history entries drawn by
 * NewCustomerVipHistoryAdapter. The adapter and the three-item list are created together with the
 * fragment. initView attaches the adapter and a LinearLayoutManager to the RecyclerView, then
 * hands the list over. It leaves cancelability at the default, so back presses and outside touches
 * also close it.
 */
package com.talnono.gamevpn.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.user.NewCustomerVipHistoryAdapter
import com.talnono.gamevpn.game.utils.click

class NewCustomerVipHistoryDialogFragment(id: String) : DialogFragment() {
    private val vipAdapter = NewCustomerVipHistoryAdapter()
    private val list = mutableListOf("123", "123", "123")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_new_customer_vip_history, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<ImageView>(R.id.ivClose).click {
            dismissAllowingStateLoss()
        }
        // Views are looked up through requireView, so initView works only after onCreateView has
        // returned a view.
        val rvVipRecord = requireView().findViewById<RecyclerView>(R.id.rvVipHistory)
        rvVipRecord.adapter = vipAdapter
        rvVipRecord.layoutManager = LinearLayoutManager(requireContext())
        vipAdapter.setNewInstance(list)
    }
}
