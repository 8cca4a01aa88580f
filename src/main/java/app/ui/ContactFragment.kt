package app.ui

import app.model.ChildItem
import model.DayRecord
import jp.melnezo.app.common.utils.translated.translateAsync
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import rx.functions.Action0
import rx.functions.Action1

open class ContactFragment : HiltFragmentBaseAlt<ContactInfoBinding>(ContactInfoBinding::inflate) {

    protected var childId : Long = 0L

    public override fun setUpViews() {
    }

    /**
     * Resumes with the first item matching childId as it is at call time, or with null when the
     * record or its items are null or nothing matches.
     */
    private class ChildMatchCallback(
        private val continuation: CancellableContinuation<ChildItem?>,
        private val contact: ContactFragment  // To access childId
    ) : Action1<DayRecord?> {
        override fun call(record: DayRecord?) {
            val match = record?.items?.firstOrNull { it.childId == contact.childId }
            continuation.resumeWith(Result.success(match))
        }
    }

    /**
     * The replacements run on the translated text and match substrings anywhere in it.
     */
    private fun facilityTextLoader(text: String): suspend CoroutineScope.() -> Unit = {
        val translated = text.translateAsync()
            .replace("garden", "facility")
            .replace("park", "facility")

        binding.titleText.text = translated
    }

    /**
     * An error resumes with null instead of an exception, so a failure looks the same as having no
     * match.
     */
    private class ErrorResumeCallback(
        private val continuation: CancellableContinuation<ChildItem?>
    ) : Action1<Throwable?> {
        override fun call(error: Throwable?) {
            continuation.resumeWith(Result.success(null))
        }
    }

    private object EmptyAction : Action0 {
        override fun call() {}
    }

    private fun noOpSuspend(): suspend CoroutineScope.() -> Unit = {
        // Intentionally empty
    }

}
