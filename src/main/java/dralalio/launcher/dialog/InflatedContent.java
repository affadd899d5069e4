/*
 * An abstract dialog base that inflates the subclass's layout into the host's container; the
 * inflater and container are captured from the host at construction. contentView stays null until
 * inflateContent runs. That method attaches the view and registers this object for one
 * global-layout pass, after which onGlobalLayout unregisters it.
 */
package dralalio.launcher.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.core.DialogContentBase;
import app.core.DialogHost;

public abstract class InflatedContent<DM extends DialogContentBase> extends LauncherDialog<DM>
  implements ViewTreeObserver.OnGlobalLayoutListener {
  public final LayoutInflater inflater;
  public final ViewGroup container;
  public ViewGroup contentView;

  public abstract int getLayoutRes();

    public InflatedContent(DialogHost host, DM content, LauncherDialog.DialogListener listener) {
      super(host, content, listener);
      inflater = host.getActivity().getLayoutInflater();
      container = host.getContainer();
    }

    public ViewGroup getParentView() {
      return container;
    }

    public final ViewGroup inflateContent() {
      int layoutRes = getLayoutRes();
      // With attachToRoot false the inflated root itself is returned, hence the explicit addView
      // that follows. The cast needs a ViewGroup root.
      ViewGroup view = (ViewGroup) inflater.inflate(layoutRes, getParentView(), false);
      getParentView().addView(view);
      view.getViewTreeObserver().addOnGlobalLayoutListener(this);
      contentView = view;
      return view;
    }

  @Override
  public void onGlobalLayout() {
    if (contentView != null) {
      ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
      if (viewTreeObserver != null) {
        viewTreeObserver.removeOnGlobalLayoutListener(this);
      }
    }
  }
}
