/*
 * Collects an access code and password through input dialogs, submits them with ApiClient.signIn,
 * saves the returned record as a ChildRecord and then reports success. setUpViews connects the two
 * field containers to showAccessCodeDialog and showPasswordDialog, which write accepted values
 * back into the binding, and connects both submit controls to submitForm, which reads those
 * fields. The boolean stored under ZERO by Builder decides which submit control is shown and what
 * sendComplete does: with it set, a message is shown and then the previous screen is restored;
 * without it, the session and cookie stores are cleared and the app restarts from SplashActivity.
 * The error and final callbacks each go through dismissProgress before showing a dialog.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.apiclient.ApiClient
import app.childcare.data.ChildRecord
import app.dialog.InputDialogFragment
import t9.SignInBody
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.AlertDialogHelper
import jp.melnezo.app.common.utils.translated.setFragmentTitleRes
import jp.melnezo.app.common.utils.translated.translateAsync
import jp.melnezo.app.view.activity.SplashActivity
import kotlinx.coroutines.launch

/**
 * Sign-in form that takes an access code and a password.
 */
 open class ChildFormFragment : HiltInjectedDialogFragment<ChildFormBinding>(ChildFormBinding::inflate) {

     /**
     * Zero flag from the arguments; false when no arguments are set.
     */
    protected val isZero: Boolean
        get() = arguments?.getBoolean(ZERO) ?: false

    override fun onDestroyView() {
        super.onDestroyView()
        // Passes 0 here, while setUpViews passes the close icon resource, so these two calls
        // bracket the lifetime of the view.
        navigateHostTo(0)
    }

    /**
     * Reports a successful sign-in. With the zero flag the previous screen is restored,
     * otherwise the stores are cleared and the app is restarted.
     */
    private fun sendComplete() {
        // The flag is read from the arguments at the moment of success, so it matches the value
        // that chose the visible submit control in setUpViews.
        if (isZero) {
            AlertDialogHelper.showMessage(activity, getString(R.string.msg_sign_in_success)) {
                activity?.onBackPressed()
            }
        } else {
            // Both stores are cleared before the message appears, so they are already empty even
            // if the message is never dismissed.
            appBean.services.sessionStore.clear()
            appBean.services.cookieStore.clear()
            AlertDialogHelper.showMessage(activity, getString(R.string.msg_sign_in_success_reload)) { reloadSplash() }
        }
    }

    /**
     * Restarts the app from the splash screen and finishes the current activity.
     */
    private fun reloadSplash() {
        val a: Activity? = activity
        if (a != null) {
            val intent: Intent = Intent(a, SplashActivity::class.java)
            // CLEAR_TASK together with NEW_TASK starts SplashActivity in a fresh task and removes
            // the activities already in it; CLEAR_TASK has no effect without NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // Runs whether or not the splash screen was started; when there is no activity, the safe
        // call does nothing.
        activity?.finish()
    }

    /**
     * Show access code dialog
     */
    protected fun showAccessCodeDialog() {
        // setValue pre-fills the dialog with the current field text, so reopening it edits the
        // existing value instead of starting blank.
        val dialog: InputDialogFragment = InputDialogFragment.newBuilder()
            .setLabel(getString(R.string.access_code))
            .setValue(binding.accessCode.text.toString())
            .setMaxLines(1)
            .build()
        // isValid below accepts every value, so this filter is the only limit on what can be
        // entered.
        dialog.addFilter(InputDialogFragment.asciiFilter())
        dialog.setCallback(
            object : InputDialogFragment.Callback {
                override fun onSubmit(value: String) {
                    // The view field is the form's only store for this value; submitForm reads it
                    // back from here.
                    binding.accessCode.setText(value)
                }

                override fun isValid(value: String): Boolean {
                    return true
                }

            })
        // Showing through childFragmentManager ties the dialog to this fragment rather than to the
        // activity.
        dialog.show(childFragmentManager, null)
    }

    /**
     * Show password dialog.
     */
    protected fun showPasswordDialog() {
        // Same flow as the access code dialog, with setPassword(true) added.
        val dialog: InputDialogFragment = InputDialogFragment.newBuilder()
            .setLabel(getString(R.string.password))
            .setPassword(true)
            .setValue(binding.password.text.toString())
            .setMaxLines(1)
            .build()
        dialog.addFilter(InputDialogFragment.asciiFilter())
        dialog.setCallback(
            object : InputDialogFragment.Callback {
                override fun onSubmit(value: String) {
                    binding.password.setText(value)
                }

                override fun isValid(value: String): Boolean {
                    return true
                }

            })
        dialog.show(childFragmentManager, null)
    }

    /**
     * Submit form
     */
    protected fun submitForm() {
        val reg: SignInBody = SignInBody()
        reg.accessCode = binding.accessCode.text.toString()
        reg.password = binding.password.text.toString()
        // TextUtils.isEmpty only checks for null or zero length, so a single space passes. For
        // example, code "abc" with an empty password stops here, and no request is made.
        if (TextUtils.isEmpty(reg.accessCode) || TextUtils.isEmpty(reg.password)) {
            AlertDialogHelper.showMessage(activity, getString(R.string.msg_sign_in_parameter_error))
            return
        }
        runWhenCreated()
        // Takes three callbacks: one for the result, one for the error, and a final one that hides
        // the progress and calls sendComplete.
        ApiClient.signIn(reg,
                          { result ->
                              /*
			       * Save the returned child record
			       */
                              appBean.services.request {
                                  // The save runs inside appBean.services.request, and nothing
                                  // runs until start() is called below.
                                  val badgeModel = appBean.services.relations()
                                  val child: ChildRecord = ChildRecord()
                                  child.bind(result)
                                  badgeModel.save(child)
                              }.onResult {
                                  AlertDialogHelper.showMessage(activity, getString(R.string.msg_sign_in_failed))
                              }.start()
                          },
                          { error ->
                              showError(error as Throwable)
                          },
                          {
                              /*
				 * Hide the progress, then report the sign-in.
				 */
                              dismissProgress { sendComplete() }
                          })
    }

    /**
     * Show error
     * 
     * @param error the error
     */
    private fun showError(error: Throwable) {
        /*
	 * Hide the progress, then show the error.
	 */
        dismissProgress { showErrorDialog(error) }
    }

    /**
     * Show error  detail dialog.
     * 
     * @param error the error
     */
    private fun showErrorDialog(error: Throwable) {
        // For example, IllegalStateException("x") shows msg_sign_in_failed with detail "x"; any
        // other Throwable shows msg_send_failed with its message.
        showErrorMessage(if (error is IllegalStateException) R.string.msg_sign_in_failed else R.string.msg_send_failed, error.message)
    }

    /**
     * Set up views.
     */
    override fun setUpViews() {
        setFragmentTitleRes(R.string.child_form)
        setHostBackButtonVisible(true)
        navigateHostTo(R.mipmap.icon_close)
        // The hints are filled in asynchronously in the fragment's lifecycleScope, so they may
        // appear after the rest of setup, and the coroutine is cancelled when that lifecycle ends.
        lifecycleScope.launch {
            binding.accessCode.hint = translateAsync(getString(R.string.unset))
            binding.password.hint = translateAsync(getString(R.string.unset))
        }
        // Exactly one submit control is visible. Both call submitForm, so the flag only changes
        // which one the user sees.
        if (isZero) {
            binding.register1Container.visibility = View.VISIBLE
            binding.register2Button.visibility = View.GONE
        } else {
            binding.register1Container.visibility = View.GONE
            binding.register2Button.visibility = View.VISIBLE
        }
        binding.accessCodeContainer.setOnClickListener { showAccessCodeDialog() }
        binding.passwordContainer.setOnClickListener { showPasswordDialog() }
        binding.register1Container.setOnClickListener { submitForm() }
        binding.register2Button.setOnClickListener { submitForm() }
    }

    /**
     * Builds the fragment with its zero flag.
     */
    data class Builder(
        /**
         * True if ZERO.
         */
        private var zero: Boolean = false
    ) {

        /**
         * Set ZERO
         * 
         * @param zero the zero to set
         * @return builder
         */
        fun setZero(zero: Boolean): Builder {
            // Returns the same builder so that calls can be chained.
            this.zero = zero
            return this
        }

        /**
         * Build
         * 
         * @return fragment
         */
        fun build(): ChildFormFragment {
            // The arguments are attached before the fragment is returned, so isZero can read the
            // flag once the fragment is shown.
            val fragment: ChildFormFragment = ChildFormFragment()
            val b: Bundle = Bundle()
            b.putBoolean(ZERO, zero)
            fragment.setArguments(b)
            return fragment
        }

    }

    companion object {

        /**
         * Argument key of the zero flag.
         */
        private const val ZERO = "zero"

        /**
         * Create a new builder
         * 
         * @return builder
         */
        fun newBuilder(): Builder {
            // Each call returns a new Builder whose flag starts as false.
            return Builder()
        }
    }

}
