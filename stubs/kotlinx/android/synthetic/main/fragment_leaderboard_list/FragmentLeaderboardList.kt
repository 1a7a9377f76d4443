// Stand-in for the Kotlin Android Extensions view properties of layout fragment_leaderboard_list
// (kotlinx.android.synthetic.main.fragment_leaderboard_list), read by BoardListFragment.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.fragment_leaderboard_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talnono.gamevpn.R

val Fragment.rvBoard: RecyclerView
    get() = requireView().findViewById(R.id.rvBoard)
