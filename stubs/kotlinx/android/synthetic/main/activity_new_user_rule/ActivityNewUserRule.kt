// Stand-in for the Kotlin Android Extensions view properties of layout activity_new_user_rule
// (kotlinx.android.synthetic.main.activity_new_user_rule), read by NewUserRuleActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.activity_new_user_rule

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.talnono.gamevpn.R

val Activity.main_toolbar: Toolbar
    get() = findViewById(R.id.main_toolbar)
