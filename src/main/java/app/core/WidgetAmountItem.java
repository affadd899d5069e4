/*
 * List item that shows a title and a pluralised widget count. On click it toggles the owning
 * widget's selected key between this item's container key and null, then refreshes the widget.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.widget.Widget;

import java.util.List;

public final class WidgetAmountItem extends BaseItem {
  public final Widget widget;
  public final List<WidgetItem> items;
  public final Context context;
  public final ComponentKey savedState;

  @Override
  public final void bind(ItemHolder holder) {
    // Only AmountViewHolder instances are accepted; any other holder raises
    // IllegalArgumentException.
    if (!(holder instanceof AmountViewHolder)) {
      throw new IllegalArgumentException("Failed requirement.".toString());
    }
    AmountViewHolder amountViewHolder = (AmountViewHolder) holder;
    String text = this.text;
    amountViewHolder.titleView.setText(text);
    Context context = this.context;
    Resources resources = context.getResources();
    int count = items.size();
    // The item count serves as both the plural selector and the format argument, so three items
    // pass 3 twice.
    String quantityString = resources.getQuantityString(R.plurals.widgets_amount, count, count);
    int blank = 0;
    if (quantityString.length() == 0) {
      blank = 1;
    }
    // i is 1 for a non-empty string and 0 for an empty one. It picks the visibility and decides
    // whether the text is set.
    int i = blank ^ 1;
    int visibility;
    if (i != 0) {
      visibility = 0;
    } else {
      visibility = 8;
    }
    TextView textView = amountViewHolder.countView;
    textView.setVisibility(visibility);
    if (i != 0) {
      textView.setText(quantityString);
    }
    int viewType = this.viewType;
    amountViewHolder.setCount(viewType);
  }

  @Override
  public final void onClick(ActionHandler handler, ItemHolder holder, View view) {
    Widget widget = this.widget;
    ComponentKey selectedKey = widget.selectedKey;
    ComponentKey key = savedState;
    // Toggle: clear the selection if this key is already selected
    boolean equal = InsetsComparator.equal(key, selectedKey);
    if (equal) {
      selectedKey = null;
    } else {
      selectedKey = key;
    }
    // Clicking the already selected item stores null; clicking another stores this item's key in
    // place of the old one.
    widget.selectedKey = selectedKey;
    widget.refresh();
  }

  public WidgetAmountItem(Widget widget, LauncherItem dataHost, List<WidgetItem> items, ItemContext itemContext, Context context) {
    super(itemContext, dataHost, 21);
    this.widget = widget;
    this.items = items;
    this.context = context;
    // Read from the host once here; onClick compares the widget's selection against this stored
    // value.
    savedState = dataHost.getContainer();
  }
}
