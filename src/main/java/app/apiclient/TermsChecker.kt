package app.apiclient

import androidx.appcompat.app.AppCompatActivity
import app.dialog.AlertWithOptionDialog
import app.prefs.AppSettings
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Offers a newer version from the store: while one is available and the user has not asked to
 * stop the prompts, AlertWithOptionDialog is shown, once at a time (it clears dialogShown when it
 * is dismissed).
 */
class TermsChecker {
    companion object {
        val dialogShown = AtomicBoolean(false)

        fun check(activity: AppCompatActivity) {
            if (!AppSettings(activity).shouldShowUpdateDialog) return
            AppUpdateManagerFactory.create(activity).appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && !activity.isFinishing
                    && !activity.supportFragmentManager.isStateSaved
                    && dialogShown.compareAndSet(false, true)
                ) {
                    AlertWithOptionDialog().show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
