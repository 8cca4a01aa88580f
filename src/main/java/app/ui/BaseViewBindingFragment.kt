/*
 * A base Fragment that inflates a data-binding layout through the constructor's inflate function,
 * using the app's translation locale, and keeps that binding across view recreations unless a
 * rebind is requested. onCreateView builds the binding once, passes it to initBinding and then
 * calls the subclass's setUpViews. runWhenCreated shows a progress dialog tagged "Progress" in the
 * child fragment manager, and dismissProgress removes it. Both write the "idle progress" and "show
 * progress" extras onto the host activity's intent. Error messages are translated in a coroutine
 * before being shown as a toast or confirm dialog, and the host helpers act only when the activity
 * is a NavigationDrawerActivity.
 */
package app.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.ConfirmDialogFragment
import app.dialog.ProgressDialogFragment
import jp.melnezo.app.ChildCareApp
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.TranslateUtils
import jp.melnezo.app.common.utils.translated.translateAsync
import jp.melnezo.app.common.utils.translated.translateMenuItemTitle
import jp.melnezo.app.view.activity.NavigationDrawerActivity
import kotlinx.coroutines.launch

/**
 * inflate is called with a cloned inflater, the container and false, so the fragment manager
 * attaches the returned root rather than the binding itself.
 */
abstract class BaseViewBindingFragment<B : ViewDataBinding>(
    private val inflate: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> B
) : Fragment() {

    /**
     * Set only through initBinding; it outlives onDestroyView and is unbound in onDestroy, so
     * reading it before the first onCreateView throws.
     */
    protected lateinit var binding: B

    lateinit var appBean: ChildCareApp

    private var rebindRequired = false

    abstract fun setUpViews()

    protected fun initBinding(viewBinding: B) {
        binding = viewBinding

        // Data-binding variable id 1 receives the host activity
        binding.setVariable(1, activity)
        // Applies the activity variable now rather than on the next frame, so setUpViews already
        // sees bound views.
        binding.executePendingBindings()
    }

    protected fun runWhenCreated() {
        // Skips the whole launch when the fragment has no host.
        if (!isAdded) return

        lifecycleScope.launch {
            // The block reruns each time the lifecycle reaches CREATED again; the tag lookup below
            // keeps that from stacking a second dialog.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                activity?.intent?.putExtra("idle progress", false)
                activity?.intent?.putExtra("show progress", 1)
                if (childFragmentManager.findFragmentByTag("Progress") == null) {
                    ProgressDialogFragment().show(childFragmentManager, "Progress")
                }
            }
        }
    }

    // The message of messageRes, then the server's detail on its own line when there is one.
    protected fun showErrorMessage(messageRes: Int, detail: String?) {
        // Example: a resource reading "Failed" with detail "timeout" gives "Failed\ntimeout",
        // while a null or empty detail gives just "Failed". Because errorText is then non-empty,
        // showGetErrorDialog ignores its default resource.
        val message = getString(messageRes) + if (TextUtils.isEmpty(detail)) "" else "\n" + detail
        showGetErrorDialog(errorText = message)
    }

    protected fun navigateHostTo(id: Int) {
        (activity as? NavigationDrawerActivity)?.onSelect(id)
    }

    protected fun setHostBackButtonVisible(visible: Boolean) {
        (activity as? NavigationDrawerActivity)?.let { it.setBackButtonVisible(visible) }
    }

    // Keep a value in the arguments (made when missing), so it outlives the view.
    protected fun putIntArgument(key: String, value: Int) {
        (arguments ?: Bundle().also { arguments = it }).putInt(key, value)
    }

    protected fun putLongArgument(key: String, value: Long) {
        (arguments ?: Bundle().also { arguments = it }).putLong(key, value)
    }

    /**
     * Does nothing when detached or when no "Progress" dialog exists; onDismissed runs only once a
     * dialog is actually dismissed.
     */
    protected fun dismissProgress(onDismissed: (() -> Unit)? = null) {
        if (!isAdded) return
        val dialog = childFragmentManager.findFragmentByTag("Progress") as? ProgressDialogFragment
        if (dialog != null) {
            if (dialog.showsDialog) {
                dialog.dismissAllowingStateLoss()
                onDismissed?.invoke()
                // These values undo the ones runWhenCreated writes (false and 1).
                dialog.activity?.intent?.putExtra("idle progress", true)
                dialog.activity?.intent?.putExtra("show progress", 0)
            } else {
                // Not shown yet: dismiss as soon as it appears
                dialog.setOnShowListener {
                    // Same steps as the already-shown branch, deferred until the dialog appears.
                    dialog.dismissAllowingStateLoss()
                    onDismissed?.invoke()
                    dialog.activity?.intent?.putExtra("idle progress", true)
                    dialog.activity?.intent?.putExtra("show progress", 0)
                }
            }
        }
    }

    // Subclasses return true to inflate a fresh binding on every onCreateView.
    open fun isRebindRequired(): Boolean {
        return rebindRequired
    }

    /**
     * A null activity yields false here, but callers check isAdded first.
     */
    private val isActivityGone: Boolean
        get() = activity?.isDestroyed == true || activity?.isFinishing == true

    /**
     * Like lockHostScreen and completeHostLoading, this does nothing while detached or while the
     * activity is finishing or destroyed, and otherwise forwards to the drawer host.
     */
    protected fun hideHostLoading() {
        if (!isAdded || isActivityGone) return

        (activity as? NavigationDrawerActivity)?.onDetach()
    }

    protected fun lockHostScreen() {
        if (!isAdded || isActivityGone) return
        (activity as? NavigationDrawerActivity)?.onAttach()
    }

    protected fun completeHostLoading() {
        if (!isAdded || isActivityGone) return
        (activity as? NavigationDrawerActivity)?.onComplete()
    }

    @JvmOverloads
    fun showGetErrorDialog(
        stringErrorResource: Int = R.string.msg_get_failed,
        errorText: String? = null,
        asToast: Boolean = false,
        finishOnClose: Boolean = false
    ) {
        // The parameter is shadowed so the resource can fill it in. With errorText null and the
        // default resource, the text is msg_get_failed; with resource 0 it becomes "".
        var errorText = errorText

        if (TextUtils.isEmpty(errorText)) {
            errorText = if (stringErrorResource != 0) getString(stringErrorResource) else ""
        }

        lifecycleScope.launch {
            // translateAsync suspends, so the toast or dialog appears later, inside
            // lifecycleScope, and is dropped if the fragment is destroyed first.
            var msg = errorText?.let { translateAsync(it) } ?: ""

            if (asToast) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            } else {
                ConfirmDialogFragment.Builder(null, msg, null, null).build().closing(finishOnClose).show(
                    childFragmentManager, null
                )
            }
        }
    }

    /**
     * Same flow as showGetErrorDialog; only the default resource, msg_send_failed, differs.
     */
    @JvmOverloads
    protected fun showSendErrorDialog(
        stringErrorResource: Int = R.string.msg_send_failed,
        errorText: String? = null,
        asToast: Boolean = false,
        finishOnClose: Boolean = false
    ) {
        var errorText = errorText

        if (TextUtils.isEmpty(errorText)) {
            errorText = if (stringErrorResource != 0) getString(stringErrorResource) else ""
        }

        lifecycleScope.launch {
            var msg = errorText?.let { translateAsync(it) } ?: ""

            if (asToast) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            } else {
                ConfirmDialogFragment.Builder(null, msg, null, null).build().closing(finishOnClose).show(
                    childFragmentManager, null
                )
            }
        }
    }

    // With finishOnClose, the dialog's OK also closes the screen.
    private fun ConfirmDialogFragment.closing(finishOnClose: Boolean) = apply {
        // The click goes back on the host activity, not on this fragment.
        if (finishOnClose) setOnClickListener { _: Any?, _: Any? -> this@BaseViewBindingFragment.activity?.onBackPressed() }
    }

    private fun getNextAnimationDuration(fragment: Fragment, defValue: Long): Long {
        try {
            // Reads Fragment's private mNextAnim field by reflection to get the pending animation
            // resource. A missing field or an unloadable resource such as 0 throws, which falls
            // back to defValue.
            val mNextAnimField = Fragment::class.java.getDeclaredField("mNextAnim")
            mNextAnimField.isAccessible = true
            val nextAnimResource = mNextAnimField.getInt(fragment)
            val nextAnim = AnimationUtils.loadAnimation(fragment.activity, nextAnimResource)

            // ...and if it has an animation, grab the duration
            return nextAnim?.duration ?: defValue
        } catch (ex: Exception) {
            return defValue
        }
    }


    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val parent = parentFragment
        // While the parent is being removed, this child gets a no-op animation that
        // lasts as long as the parent's next animation, so it stays visible meanwhile.
        if (!enter && parent != null && parent.isRemoving) {
            val animation = AlphaAnimation(1.0f, 1.0f)
            // Example: with no readable parent animation, the child stays fully visible for 250
            // ms.
            animation.duration = getNextAnimationDuration(parent, 250)
            return animation
        } else {
            // Otherwise, just use the default behavior for this method.
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Each item's title is translated against viewLifecycleOwner, so the translation work is
        // tied to the current view.
        menu.children.forEach {
            it.translateMenuItemTitle(viewLifecycleOwner)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Later onCreateView calls reuse the existing binding, returning the same root view
        // without calling setUpViews again.
        if (!this::binding.isInitialized || isRebindRequired()) {
            // Apply the app's translation locale before inflating

            val configuration = resources.configuration
            configuration.setLocale(TranslateUtils.getInstance().getLocale())
            // The wrapper copies the theme onto the localized resources, so themed widgets still
            // inflate.
            val localizedContext = ContextThemeWrapper(inflater.context, 0)
            localizedContext.applyOverrideConfiguration(configuration)

            // The cloned inflater resolves resources through the localized wrapper, so the
            // layout's strings follow the translation locale.
            initBinding(inflate(inflater.cloneInContext(localizedContext), container, false))
            setUpViews()
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // The check avoids touching an uninitialized lateinit binding when no view was ever
        // created.
        if (this::binding.isInitialized) binding.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
