/*
 * A settings screen where six tappable rows each open a destination. One row starts
 * ChildrenActivity, and one shows the license text in a dialog after translating it. The other
 * four swap a screen into the activity's R.id.container with fade animations and a back-stack
 * entry. setUpViews binds each row to one protected method, so subclasses can call those methods
 * directly. Each method does nothing if the fragment has no activity.
 */
package app.ui

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.dialog.MessageDialog
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.setFragmentTitleRes
import jp.melnezo.app.common.utils.translated.translateAsync
import jp.melnezo.app.view.activity.ChildrenActivity
import kotlinx.coroutines.launch

open class SettingFragment : HiltFragmentBaseThree2<SettingBinding>(SettingInflater) {

    /**
     * The mapping follows the code, not the view names: for example, headerFrame opens the
     * visibility setting and footerFrame opens the terms.
     */
    override fun setUpViews() {
        binding.container.setOnClickListener { openChildrenActivity() }
        binding.headerFrame.setOnClickListener { showVisibleSetting() }
        binding.footerFrame.setOnClickListener { showTerms() }
        binding.detailFrame.setOnClickListener { showPrivacyPolicy() }
        binding.parentFrame.setOnClickListener { showLicense() }
        binding.childFrame.setOnClickListener { showLanguageSetting() }
    }

    override fun onResume() {
        super.onResume()
        // Set on each resume so the title is applied again when this screen becomes active,
        // including after one of the back-stack entries added below is popped.
        setFragmentTitleRes(R.string.action_setting)
    }

    protected fun openChildrenActivity() {
        activity?.let {
            startActivity(Intent(it, ChildrenActivity::class.java))
        }
    }

    protected fun showLanguageSetting() {
        activity?.supportFragmentManager?.let { fm ->
            fm.beginTransaction()?.apply {
                // The four animations are, in order, the enter, exit, pop-enter and pop-exit
                // animations; the other three screen methods pass the same set.
                setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out_and_shrink,
                    R.anim.fade_in_and_expand,
                    R.anim.fade_out
                )
                val targetFragment = LanguageSettingFragment()
                // replace removes whatever fragment currently sits in R.id.container, and the
                // back-stack entry lets Back restore this settings screen.
                replace(R.id.container, targetFragment)
                addToBackStack(null)
                commit()
            }
        }
    }

    protected fun showPrivacyPolicy() {
        activity?.supportFragmentManager?.let { fm ->
            fm.beginTransaction()?.apply {
                setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out_and_shrink,
                    R.anim.fade_in_and_expand,
                    R.anim.fade_out
                )
                val targetFragment = PrivacyPolicyFragment()
                replace(R.id.container, targetFragment)
                addToBackStack(null)
                commit()
            }
        }
    }

    protected fun showTerms() {
        activity?.supportFragmentManager?.let { fm ->
            fm.beginTransaction()?.apply {
                setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out_and_shrink,
                    R.anim.fade_in_and_expand,
                    R.anim.fade_out
                )
                val targetFragment = TermsFragment()
                replace(R.id.container, targetFragment)
                addToBackStack(null)
                commit()
            }
        }
    }

    protected fun showVisibleSetting() {
        activity?.supportFragmentManager?.let { fm ->
            fm.beginTransaction()?.apply {
                setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out_and_shrink,
                    R.anim.fade_in_and_expand,
                    R.anim.fade_out
                )
                val targetFragment = VisibleSettingFragment()
                replace(R.id.container, targetFragment)
                addToBackStack(null)
                commit()
            }
        }
    }

    protected fun showLicense() {
        // Runs in the view's lifecycle scope, so the work is cancelled once the view is destroyed.
        // The activity is checked only after translation, and the dialog is skipped if the
        // fragment has lost its activity by then.
        viewLifecycleOwner.lifecycleScope.launch {
            val text = getString(R.string.license)
            val translated = translateAsync(text)
            activity?.let { activity ->
                MessageDialog().setMessage(translated)
                    .show(activity)
            }
        }
    }

}
