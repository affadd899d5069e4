/*
 * Shows a screen for when access is not granted, driven by an AccessController resolved from the
 * service locator. onCreate inflates the layout, registers the activity as a listener on the
 * controller's events, wires the negative button to the switch-launcher handler and binds the
 * current access info. Each state update from the controller rebinds the views through bindState.
 * bindState finishes the activity once access is granted, and otherwise sets the positive button
 * to either sign-in or refresh.
 */
package dralalio.launcher.ui

import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import app.core.AccessClickHandler
import app.core.AccessController
import app.core.AccessInfo
import app.core.AccessService
import app.core.AccessState
import app.core.DialogPriority
import app.core.LazyFactory
import app.core.Provider
import app.core.PurchaseController
import app.core.RefreshClickHandler
import app.core.ServiceLocator
import app.core.SwitchLauncherClickHandler

class AccessDeniedActivity : BaseActivity(), AccessController.Listener {
    companion object

    /**
     * Backs rootView; it is assigned in onCreate, so reading rootView before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var root: ViewGroup

    override val rootView: ViewGroup
        get() = root

    private lateinit var contentText: TextView
    private lateinit var buttonPositive: TextView
    private lateinit var buttonNegative: TextView

    private val accessLazy = LazyFactory.create(1, LazyDependencyProvider(this))
    private val viewModel = PurchaseController(this)

    fun getType(): DialogPriority {
        return DialogPriority.ACCESS_DENIED
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        setContentView(R.layout.access_denied_activity)

        val rootGroup = findViewById<ViewGroup>(R.id.root_view)
        root = rootGroup
        contentText = rootGroup.findViewById(R.id.content_text_view)
        buttonPositive = root.findViewById(R.id.button_positive)
        buttonNegative = root.findViewById(R.id.button_negative)

        // Registering before the first bindState means later state changes arrive through
        // onStateUpdated.
        accessLazy.value.events().addListener(this)

        buttonNegative.text = getText(R.string.pref_switch_launcher)
        buttonNegative.setOnClickListener(SwitchLauncherClickHandler(1, this, buttonNegative))

        bindState(accessLazy.value.currentState())
    }

    private fun bindState(state: AccessInfo?) {
        if (state?.accessState?.granted == true) {
            finish()
        }

        // Shows the uuid of the current access info, or empty text when there is no info or no
        // uuid.
        contentText.text = state?.uuid?.toString() ?: ""

        // A null state selects the sign-in action; any non-null state, granted or not, selects
        // refresh.
        if (state == null) {
            buttonPositive.text = getText(R.string.access_denied_sign_in)
            buttonPositive.setOnClickListener(AccessClickHandler(1, this))
        } else {
            buttonPositive.text = getText(R.string.access_denied_refresh_access)
            buttonPositive.setOnClickListener(RefreshClickHandler(this))
        }
    }

    override fun onAccessChanged(accessState: AccessState?) {
    }

    override fun onStateUpdated(state: AccessInfo?, refreshed: Boolean) {
        bindState(state)
    }

    suspend fun refreshAccessJob() {
        viewModel.refreshAccess()
    }

    suspend fun awaitJob() {
        // Looks up AccessService in this activity's scope on each call rather than caching it.
        val job: AccessService = ServiceLocator.scope(this).get(null, AccessService::class, null)
        job.awaitAccess()
    }

    // Resolves the AccessController from the component's dependency scope
    class LazyDependencyProvider(
        private val callbacks: ComponentCallbacks
    ): Provider<AccessController> {
        override fun invoke(): AccessController {
            return ServiceLocator.scope(callbacks).get(null, AccessController::class, null)
        }
    }
}
