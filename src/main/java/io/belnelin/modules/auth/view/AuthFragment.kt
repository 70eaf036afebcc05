/*
 * Login screen written in an intent/state style. The fragment builds its Dagger subcomponent from
 * the app component and injects itself. It then gives the view model a router and any share
 * content, and subscribes render to state updates on the main scheduler. Last, it feeds a merged
 * stream of user intents into processIntents. Injection must come before the first viewModel
 * access, and the state subscription is made before intents start to flow.
 */
package io.belnelin.modules.auth.view

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges

import io.belnelin.R
import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.helpers.extensions.buttonThrottle
import io.belnelin.helpers.extensions.getApp
import io.belnelin.helpers.extensions.hideKeyboard
import io.belnelin.modules.auth.AuthRouter
import io.belnelin.modules.auth.AuthViewModel
import io.belnelin.modules.auth.AuthViewState
import io.belnelin.modules.auth.di.AuthComponent
import io.belnelin.modules.auth.di.AuthModule
import io.belnelin.modules.base.BaseFragment
import io.belnelin.modules.base.BaseView
import io.belnelin.services.SchedulerProvider
import io.reactivex.Observable

import javax.inject.Inject

class AuthFragment : BaseFragment(), BaseView<AuthIntent, AuthViewState> {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var authRouter: AuthRouter

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Built once per fragment instance, on the first access (the inject call in onViewCreated).
     */
    private val component: AuthComponent by lazy {
        getApp(this)
            .component
            .plus(AuthModule(this))
    }

    /**
     * Needs viewModelFactory already injected, so the first access must come after
     * component.inject. The ViewModel is scoped to this fragment through ViewModelProviders.
     */
    private val viewModel: AuthViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel::class.java)
    }

    private lateinit var loginEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var progressBar: ProgressBar
    private lateinit var button: Button

    private var animator: Animator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to run first, because the lines below use the injected router, scheduler and
        // factory.
        component.inject(this)
        viewModel.router = authRouter
        viewModel.shareContent = arguments?.getString(AuthActivity.SHARE_CONTENT)
        // The subscription goes into the base class's disposable container, so its lifetime is
        // managed there.
        viewModel.stateUpdatesOn(schedulerProvider.main()).subscribe(::render).addDisposableTo(disposable)
        viewModel.processIntents(intents())
    }

    override fun onDestroyView() {
        animator?.cancel()
        super.onDestroyView()
    }

    /**
     * Reads the view fields, so findViews must have run before this is called. textChanges emits
     * the current text on subscription, which means the view model gets the initial login and
     * password at once. Throttled button clicks and any IME action on the password field both map
     * to LogInIntent.
     */
    override fun intents(): Observable<AuthIntent> {
        return Observable.mergeArray(
            loginEditText.textChanges().map { AuthIntent.ChangeLoginIntent(it.toString()) },
            passwordEditText.textChanges().map { AuthIntent.ChangePasswordIntent(it.toString()) },
            button.clicks().buttonThrottle().doOnNext { hideKeyboard() }.map { AuthIntent.LogInIntent },
            passwordEditText.editorActions().doOnNext { hideKeyboard() }.map { AuthIntent.LogInIntent }
        )
    }

    override fun render(state: AuthViewState) {
        // Progress bar and button are always opposite: with progressVisible true, only the spinner
        // shows.
        progressBar.visibility = if (state.progressVisible) View.VISIBLE else View.GONE
        button.visibility = if (state.progressVisible) View.GONE else View.VISIBLE

        // Each render with a non-null error opens a new dialog. When the error's message is null,
        // showErrorDialog falls back to the generic auth_error string.
        if (state.errorMessage != null)
            showErrorDialog(state.errorMessage.message)
        if (state.showValidationError)
            showValidationErrorDialog()
    }

    private fun showErrorDialog(message: String?) {
        MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogWithBluePositive)
            .setMessage(message ?: getString(R.string.auth_error))
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    private fun showValidationErrorDialog() {
        MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogWithBluePositive)
            .setTitle(R.string.error)
            .setMessage(R.string.auth_validation_error)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    override fun findViews() {
        // The cast of a nullable result throws if the view is not created yet or the id is not in
        // the layout.
        loginEditText = view?.findViewById<EditText>(R.id.login_edit_text) as EditText
        passwordEditText = view?.findViewById<EditText>(R.id.password_edit_text) as EditText
        progressBar = view?.findViewById<ProgressBar>(R.id.progress_bar) as ProgressBar
        button = view?.findViewById<Button>(R.id.button) as Button
    }

}
