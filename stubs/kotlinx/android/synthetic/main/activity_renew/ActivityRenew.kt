// Stand-in for the Kotlin Android Extensions view properties of layout activity_renew
// (kotlinx.android.synthetic.main.activity_renew), read by RenewActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.activity_renew

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.talnono.gamevpn.R

val Activity.main_toolbar: Toolbar
    get() = findViewById(R.id.main_toolbar)

val Activity.rvBottom: RecyclerView
    get() = findViewById(R.id.rvBottom)
