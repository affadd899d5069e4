package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2

/** Chooses whether the launcher button shows the launcher's icon (2) or the default one (1). */
class ButtonIconDialog(private val presenter: DetailsPresenter, private val useNiagaraIcon: Boolean) : (DialogBuilder2) -> Unit {
    override fun invoke(builder: DialogBuilder2) {
        builder.setTitleText(builder.context.getString(R.string.app_option_fab_use_niagara_icon))
        // Each change is written with apply, which saves in the background; the key holds 2 when
        // on and 1 when off.
        builder.setToggleButtons(useNiagaraIcon, {}) { on ->
            presenter.preferences.edit().putInt("dralalio.launcher.key.FAB_ICON_TYPE", if (on) 2 else 1).apply()
        }
    }
}
