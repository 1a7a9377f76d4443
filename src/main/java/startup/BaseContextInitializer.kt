package startup

import android.app.Application
import app.repository.AppContextHolder

/**
 * Runs from App.attachBaseContext, before any ContentProvider or onCreate: hands the application
 * to the context holders that library code reads.
 */
object BaseContextInitializer {
    fun attach(app: Application) {
        AppContextHolder.init(app)
    }
}
