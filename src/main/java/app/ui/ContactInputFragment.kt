package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.melnezo.app.view.activity.MainActivity

object ContactInputInflater : ((LayoutInflater, ViewGroup?, Boolean) -> ContactInputBinding) {
    override fun invoke(
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToRoot: Boolean
) = ContactInputBinding.inflate(inflater, container, attachToRoot)
}

class ContactInputNavigateCoroutine(
    private val f: ContactInputFragment
) {
    suspend fun invokeNavigateAsync() {
        // Only a MainActivity host gets the back press. Other hosts see nothing happen.
        f.activity.let {
            if (it is MainActivity) {
                it.handleBackPress()
            }
        }
    }
}

object ContactInputCoroutine {
    suspend fun invokeAsync() {

    }
}
