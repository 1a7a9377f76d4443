/*
 * Shows a bottom sheet with a wheel picker over a list of strings and reports the chosen string.
 * The secondary constructor stores the callback, title and list. onViewCreated fills the wheel and
 * starts it on selectStr when that value is in the list, or on the first item otherwise, then
 * keeps selectStr in step as the wheel moves. The submit button passes selectStr to onSelect and
 * dismisses, while the close image only dismisses.
 */
package com.talnono.gamevpn.widget

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click
import com.zyyoona7.wheel.WheelView

class BottomChooseDialog : BottomSheetDialogFragment {
    private var wheelviewDialog: WheelView<String>? = null

    var onSelect: (String) -> Unit = {}
        private set

    private var title: String = ""

    var list: List<String> = mutableListOf()
        private set

    /**
     * Public so a caller can preset it before the view is built to choose the starting row. If it
     * is not in the list, onViewCreated replaces it with the first item. With an empty list it
     * keeps its value, and submit then passes that value on.
     */
    var selectStr: String = ""

    constructor(onSelect: (String) -> Unit, title: String, list: List<String>) : this() {
        this.onSelect = onSelect
        this.title = title
        this.list = list
    }

    /**
     * Used when the system recreates the fragment; it leaves the empty defaults, so the list is
     * empty and onSelect does nothing.
     */
    constructor() : super()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }

        // Applies the custom sheet theme; the fallback above runs only when the fragment has no
        // context.
        return BottomSheetDialog(requireContext(), R.style.MyBottomSheetDialogAnimTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose, container, true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialog_choose_img = view.findViewById<ImageView>(R.id.dialog_choose_img)
        val dialog_choose_submit = view.findViewById<TextView>(R.id.dialog_choose_submit)
        wheelviewDialog = view.findViewById(R.id.wheelview_dialog)
        val dialog_choose_title = view.findViewById<TextView>(R.id.dialog_choose_title)
        dialog_choose_title?.text = title

        wheelviewDialog?.apply {
            setData(list)
        }?.apply {
            this.setNormalItemTextColor(Color.parseColor("#FFCCCCCC"))
            this.setShowDivider(true)
            this.setDividerColor(Color.parseColor("#FFEAEAEA"))
            this.setVisibleItems(6)
            this.setTextSize(18f, true)
        }

        wheelviewDialog?.setOnWheelChangedListener(object : WheelView.OnWheelChangedListener {
            override fun onWheelItemChanged(position: Int, index: Int) {
                // An index outside the list leaves selectStr unchanged.
                if (index < list.size) {
                    selectStr = list[index].toString()
                }
            }

            override fun onWheelScrollStateChanged(state: Int) {
            }

            override fun onWheelScroll(position: Int) {
            }

            override fun onWheelSelected(position: Int) {
                selectStr = list[position].toString()
            }

        })

        if (list.contains(selectStr)) {
            // Jumps there without animation; for example, with list [a, b, c] and selectStr b, the
            // wheel starts at index 1.
            wheelviewDialog?.setSelectedItemPosition(list.indexOf(selectStr), false)
            selectStr = list[list.indexOf(selectStr)].toString()
        } else {
            if (list.isNotEmpty()) {
                wheelviewDialog?.setSelectedItemPosition(0, false)
                selectStr = list[0].toString()
            }
        }


        dialog_choose_img.click {
            dismiss()
        }
        dialog_choose_submit.click {
            onSelect(selectStr)
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
