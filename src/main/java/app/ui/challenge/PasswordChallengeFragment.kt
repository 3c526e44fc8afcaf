/*
 * Pinpad screen for the password challenge, which hosts ChallengePasswordPresenter and passes most
 * of its callbacks on as EventBus events: loading as DialogState, a container key as
 * ChallengeContainer, results as ChallengeResult or ChallengeAction, and an input reset as
 * ActivityDialog. updateViews shows the challenge header, a Compose warning view and an abort
 * button, and it hides the usual pin controls. Back presses and cancelPending both ask the
 * presenter to refresh, which rejects the pending authentication, and back navigation itself is
 * never allowed.
 */
package app.ui.challenge

import android.util.TypedValue
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewCompositionStrategy
import fr.obrilio.esante.wallet.ciba.R
import app.auth.model.UserDataStore
import f.a.a.a.m.challenge.ChallengeAction
import f.a.a.a.m.challenge.ChallengeContainer
import f.a.a.a.m.challenge.ChallengeResult
import f.a.a.a.m.dialog.ActivityDialog
import f.a.a.a.m.dialog.DialogState
import app.challenge.ChallengeStep
import app.util.hide
import app.util.show
import app.ui.base.BaseActivity
import app.health.client.wallet.ui.base.pin.BasePresenter
import f.a.a.a.u.g.b0.pinpad.AbstractPinpadFragment
import org.greenrobot.eventbus.EventBus
import e.f.a.a.model.AuthResult

/**
 * View of the password challenge
 */
class PasswordChallengeFragment : AbstractPinpadFragment(), ChallengeView {
    /**
     * Decides how showChallengeError reports: PASSWORD posts a ChallengeResult, BLOCK_NOTIFICATION
     * posts a ChallengeAction, and any other step does nothing.
     */
    @JvmField var challengeType: ChallengeStep = ChallengeStep.PASSWORD
    private var presenter: BasePresenter? = null

    /**
     * Starts an existing presenter; otherwise it creates a new one, or leaves it null if the
     * fragment has no activity. A presenter created here is not started in this call.
     */
    override fun createPresenter() {
        presenterCreated = true
        presenter?.start() ?: run {
            presenter = if (activity == null) {
                null
            } else {
                ChallengePasswordPresenter(this)
            }
        }
    }

    override fun updateViews() {
        pinBinding?.pinDot?.resetPin()
        binding?.continueBtn?.hide()
        binding?.pinBackgroundWave?.show()
        binding?.rootLayout?.setBackgroundResource(R.color.esante_pale_grey)
        binding?.headerAuth?.rootView?.show()
        // The subtitle is the service name when there is one; otherwise it is the binding message,
        // or an empty string, shown at 12sp.
        UserDataStore.currentChallenge?.let {
            binding?.headerAuth?.rootView?.setSubtitle(
                if (it.serviceName.isNullOrEmpty())
                    it.bindingMessage.orEmpty()
                        .also {
                            binding?.headerAuth?.headerAuthSubtitleTv?.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                12F
                            )
                        }
                else
                    getString(R.string.header_subsauth_subtitle, it.serviceName)
            )
        }
        binding?.challengePasswordHeadingContainer?.show()
        binding?.pinFragmentOriginCv?.also { composeView ->
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            composeView.setContent { ChallengeComposables.themedContent.invoke(currentComposer, 0) }
            composeView.setOnClickListener(WarningClickListener(this))
        }

        binding?.pinTitle?.hide()
        binding?.pinDescription?.hide()
        binding?.forgotPasswordBtn?.hide()
        binding?.abortAuthBtn?.show()
        binding?.closeBtn?.hide()
        binding?.abortAuthBtn?.setOnClickListener(
            CancelClickListener(this)
        )

    }

    /**
     * Rejects the pending authentication while holding the presenter's lock
     */
    fun cancelPending() {
        (presenter as? ChallengeListener)?.let {
            // Locks on the presenter so refresh runs while holding its monitor.
            synchronized(it) {
                it.refresh()
            }
        }
    }

    /**
     * Back is always refused, and the pending authentication is rejected instead.
     */
    override fun allowsBack(): Boolean {
        (presenter as? ChallengeListener)?.refresh()

        return false
    }

    override fun getTitleResId(): Int = R.string.challenge_password_title

    override fun getTitle(): String? = context?.getString(R.string.challenge_password_title)

    override fun getPresenter(): BasePresenter? = this.presenter

    override fun showErrorMessage(textResId: Int) {
        activity?.let {
            // runOnUiThread lets this be called from any thread while the toast still runs on the
            // main thread.
            it.runOnUiThread(ToastRunnable(it, textResId))
        }
    }

    fun postChallengeResult(
        challengeResultState: AuthResult,
        challengeResultExplanation: String
    ) {
        EventBus.getDefault().post(ChallengeResult(challengeResultState,
            challengeResultExplanation
        ))
    }

    override fun setLoading(loading: Boolean) {
        // Loading is not drawn here; a DialogState carrying the activity is posted for a
        // subscriber to show.
        EventBus.getDefault().post(DialogState(activity, loading))
    }

    override fun showErrorText(containerKey: String) {
        EventBus.getDefault().post(ChallengeContainer(activity, containerKey))
    }

    override fun showChallengeError(challengeResultState: AuthResult) {
        when (challengeType) {
            ChallengeStep.PASSWORD -> {
                postChallengeResult(challengeResultState, "")
            }
            ChallengeStep.BLOCK_NOTIFICATION -> {
                EventBus.getDefault().post(ChallengeAction())
            }
            else -> {
            }
        }
    }

    override fun resetInput() {
        EventBus.getDefault().post(ActivityDialog(activity))
    }

    override fun setContinueEnabled(enabled: Boolean) {
        // noop
    }

    /**
     * Stores the JWT as the secret token; requireContext throws if the fragment is not attached.
     */
    override fun showReport(jwt: String) {
        UserDataStore.setSecretToken(requireContext(), jwt)
    }

    override fun onPinEntered(pinCode: String) {
        // noop
    }

    /**
     * The cast requires the host activity to be a BaseActivity; a null title is passed through
     * unchanged.
     */
    override fun onValueChanged(titleResId: Int?, messageResId: Int, callback: (() -> Unit)?) {
        (activity as BaseActivity).showErrorDialog(
            titleResId,
            messageResId,
            callback
        )
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
