/*
 * Keeps one current dialog in a LiveData and links each displaced dialog through its previous
 * field, so dismissing the top dialog brings back the one it replaced. Entry points build dialog
 * content and pass it to updateDialogState; the suspend variants then wait on the listener's
 * result or the builder's picked value. Hosts register through observeDialogs, where each LiveData
 * change launches a coroutine that shows, keeps or releases the host's dialogHolder.
 * clearOnDestroy dismisses the current non-persistent dialog at the host's priority.
 */
package dralalio.launcher.dialog

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.core.DialogContentBase
import app.core.DialogFactory
import app.core.DialogHost
import app.core.DialogObserver
import app.core.DialogPriority
import app.core.DialogResult
import app.core.PersistentDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class DialogManagerImpl(
  private val context: Context,
  private val dialogFactory: DialogFactory,
) : DialogManager {

  private val dialogLiveData = MutableLiveData<DialogContentBase?>()
  private var job: Job? = null

  /**
   * The current dialog becomes content.previous. If it is not yet cancelled, it is marked
   * cancelled, launched when launchOnShow is set, and closed before the new content is published.
   * The cancelled flag keeps a later dismiss of the same entry from closing it twice.
   */
  override fun updateDialogState(content: DialogContentBase, priority: DialogPriority?) {
    if (priority != null) {
      content.priority = priority
    }
    dialogLiveData.apply {
      value?.let {
        content.previous = it
        if (!it.cancelled) {
          it.cancelled = true
          if (it.launchOnShow) {
            it.launch()
          }
          it.close()
        }
      }
      value = content
    }
  }

  override fun <ItemId : Any> showItemDialog(callback: DialogBuilder.DialogOption<ItemId>.() -> Unit) {
    val listener = LauncherDialog.DialogListener(this, dialogFactory)
    updateDialogState(
      DialogBuilder(context, listener, callback),
      priority = null,
    )
  }

  override fun launchDialog(
    priority: DialogPriority?,
    callback: DialogBuilder2.() -> Unit,
  ): DialogContentBuilder {
    val listener = LauncherDialog.DialogListener(this, dialogFactory)
    val builder = DialogContentBuilder(context, listener, callback)
    updateDialogState(builder, priority)
    return builder
  }

  override suspend fun awaitDialogResult(
    priority: DialogPriority?,
    callback: DialogBuilder2.() -> Unit,
  ): DialogResult {
    val listener = LauncherDialog.DialogListener(this, dialogFactory)
    // Waits at most 900,000 ms, which is 15 minutes, and returns NEUTRAL if no result arrives by
    // then.
    return withTimeoutOrNull(900_000L, block = { awaitDialog(listener, priority, callback) })
      ?: DialogResult.NEUTRAL
  }

  override suspend fun <ItemId> collectDialogItems(
    callback: DialogBuilder.DialogOption<ItemId>.() -> Unit,
  ): Collection<ItemId> {
    val listener = LauncherDialog.DialogListener(this, dialogFactory)
    // A timeout here yields an empty list instead of the picked items.
    return withTimeoutOrNull(900_000L, block = { collectItems(listener, callback) })
      ?: emptyList()
  }

  override fun dismissDialog(
    content: DialogContentBase?,
    keepPersistent: Boolean,
    priority: DialogPriority?,
  ): Boolean {
    // Returns false, touching nothing, when no dialog is current or a filter fails. A non-null
    // content must be the current one, a non-null priority must match its priority, and
    // keepPersistent spares a PersistentDialog.
    val value = dialogLiveData.value ?: return false
    if (content != null && content != value) {
      return false
    }
    if (priority != null && priority != value.priority) {
      return false
    }
    if (keepPersistent && value is PersistentDialog) {
      return false
    }
    if (!value.cancelled) {
      value.cancelled = true
      if (value.launchOnShow) {
        value.launch()
      }
      value.close()
    }
    // The pop happens only if the value is still this dialog. Content published by close() or
    // launch() in the meantime stays in place.
    dialogLiveData.apply {
      if (this.value == value) {
        this.value = this.value?.takePrevious()
      }
    }
    return true
  }

  override fun clearOnDestroy(owner: DialogHost, pop: Boolean): Boolean {
    // Clearing previous means the dismissal below leaves no dialog instead of restoring the
    // stacked one.
    if (pop) {
      dialogLiveData.value?.apply {
        previous = null
      }
    }
    return dismissDialog(keepPersistent = true, priority = owner.dialogPriority)
  }

  override fun observeDialogs(owner: DialogHost) {
    dialogLiveData.observe(owner) {
      // Each change starts a new restore job that takes over from the previous one.
      val previous = job
      job = owner.lifecycleScope.launch {
        previous?.cancel()
        restoreDialog(owner, it)
      }
    }
  }

  override fun addDialogObserver(observer: DialogObserver) {
    dialogLiveData.observeForever(observer)
  }

  override val hasDialog: Boolean
    get() = dialog != null

  override val dialog: DialogContentBase?
    get() = dialogLiveData.value

  /**
   * A null content or a host below STARTED releases any holder. The same content keeps its holder.
   * A host with priority NONE shows nothing. Content bound to another priority is left for a
   * matching host, and content with no priority takes the host's.
   */
  private suspend fun restoreDialog(scope: DialogHost, content: DialogContentBase?) {
    val holder = scope.dialogHolder
    if (content == null || !scope.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      holder?.release()
      scope.dialogHolder = null
      return
    }
    if (content == holder?.content) {
      return
    }
    holder?.release()
    scope.dialogHolder = null
    val priority = content.priority
    val hostPriority = scope.dialogPriority
    if (hostPriority == DialogPriority.NONE) {
      return
    }
    if (priority != null && priority != hostPriority) {
      return
    }
    content.priority = hostPriority
    // This is reset so the re-shown content can be closed again by updateDialogState or
    // dismissDialog.
    content.cancelled = false
    val h = content.awaitContent(scope)
    // The host may have been destroyed while awaitContent suspended. In that case the new holder
    // is released rather than stored.
    if (!scope.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
      h.release()
    } else {
      scope.dialogHolder = h
    }
  }

  private suspend fun awaitDialog(
    listener: LauncherDialog.DialogListener,
    priority: DialogPriority?,
    callback: DialogBuilder2.() -> Unit,
  ): DialogResult {
    updateDialogState(DialogContentBuilder(context, listener, callback), priority)
    return listener.result.await()
  }

  private suspend fun <ItemId> collectItems(
    listener: LauncherDialog.DialogListener,
    callback: DialogBuilder.DialogOption<ItemId>.() -> Unit,
  ): Collection<ItemId> {
    val content = DialogBuilder(context, listener, callback)
    updateDialogState(content, priority = null)
    return content.picked.await()
  }

  companion object
}
