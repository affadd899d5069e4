/*
 * A widget picker section built around one launcher item, which adds an optional edit option and a
 * single header row, and, for an ActivityRequest that has shortcuts, a link row. The link row's
 * on/off state lives in isVisible. buildShortcutList narrows the candidate items to those related
 * to the item, sorts them, keeps the last twelve and appends recently launched requests found in
 * the input. Clicking the link row updates the row, isVisible and the section, and refreshAsync
 * then saves the change through a task in scope. Selection of other items is gated by canEdit and
 * isSelectable, and loadItems fills the widget entries from the providers for the item's
 * container.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.widget.WidgetManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import kotlin.jvm.functions.Function4;

public final class ShortcutListItem extends WidgetPickerSection {

    public final LauncherItem listItem;
    public final List<LauncherItem> shortcuts;
    public final SectionScope scope;
    public final LaunchHistory launchHistory;
    public final AppComponents components;
    public final boolean canEdit;
    public final OptionItem editOption;
    public final List<BaseViewHolder> actionList;
    public final LinkListItem linkItem;
    public boolean isVisible;
    /** What the widget entries are made with. */
    public final DataHost.Payload payload;

    /**
     * All fixed state is derived here: the label strings, canEdit, the edit option (only if
     * intentFactory yields an intent), the header list, the optional link item and the starting
     * isVisible.
     */
    public ShortcutListItem(final LauncherItem listItem, final FeedSection2 section, final SlotSection host, final List<? extends LauncherItem> shortcuts, final ItemListSection.Listener actionHost, final WidgetManager widgetManager, final ShortcutDeps deps, final MenuItemFactory scheduler, final Flow events, final SectionScope scope, final LaunchHistory launchHistory, final AppComponents components, final Bindings bindings, final IntentFactory intentFactory) {
        super(section, host, 1, false, actionHost, widgetManager, scheduler, events, bindings, 108);
        this.listItem = listItem;
        this.shortcuts = (List<LauncherItem>) shortcuts;
        this.scope = scope;
        this.launchHistory = launchHistory;
        this.components = components;
        this.payload = deps.payload;
        final Context context = this.context;
        final String label = ((DataHost) listItem).getLabel();
        final String string = context.getString(R.string.pop_up_edit, label);
        // Because && binds tighter than ||, an EditPermission grant enables editing for any item
        // type, and otherwise only an ActivityShortcut that ShortcutChecker accepts can be edited.
        this.canEdit = listItem instanceof ActivityShortcut && ShortcutChecker.instance.isShortcut((ActivityShortcut) listItem)
                || EditPermission.isGranted();
        final Intent editIntent = intentFactory.create(listItem.getContainer());

        // Opens the editor for this item's shortcuts
        final class EditShortcutsAction extends LambdaBase
                implements Function4 {
            @Override
            public final Object invoke(Object menuItem, Object view, Object holder, Object bundle) {
                IntentUtils.startChooser(IntentUtils.instance, ShortcutListItem.this.context, editIntent, null, 12);
                return UnitValue.INSTANCE;
            }

            public EditShortcutsAction() {
                super(4);
            }
        }

        // With no edit intent, editOption stays null and prependSelectItem adds nothing.
        this.editOption = editIntent != null
                ? ItemFactory.create(this.optionHost, R.string.app_options_edit_sesame_shortcuts, R.drawable.ic_sesame_24dp, new EditShortcutsAction(), this.optionsCallback, 0, true, 74)
                : null;
        // getActionItems returns this same single-element list on every call.
        this.actionList = Collections.singletonList(new HeaderItem(context, 0, 0, string, 22));
        LinkListItem linkItem = null;
        // The link item needs both a non-empty shortcut list and an ActivityRequest; otherwise
        // linkItem stays null and showLinkDialog does nothing.
        if (!shortcuts.isEmpty() && listItem instanceof ActivityRequest) {
            final String linkTitle = context.getString(R.string.specific_app_shortcuts, label);
            final ItemKey key = listItem.getComponentKey();
            final String requestTitle = ((ActivityRequest) listItem).title.getValue();
            final Drawable drawable = DrawableLoader.load(deps.context, R.drawable.ic_link_diagonal);
            final ItemStore itemStore = deps.itemStore;
            final LauncherItem.Host itemHost = deps.itemHost;
            linkItem = new LinkListItem(0, linkTitle, R.drawable.ic_link_diagonal, drawable, key, requestTitle, null, 23, false, false, itemHost, itemStore);
        }
        this.linkItem = linkItem;
        boolean linked = false;
        // isVisible starts true only for an ActivityRequest whose requestFlags has bit 0x1000
        // clear; refreshAsync tests the same expression to detect a change.
        if (listItem instanceof ActivityRequest) {
            linked = ((((ActivityRequest) listItem).requestFlags & 0x1000) == 0x0);
        }
        this.isVisible = linked;
    }

    @Override
    public final boolean commitEdits() {
        // The scroll happens only after the base commit reports success, and that result is
        // returned unchanged.
        if (super.commitEdits()) {
            this.getScrollManager().scrollTo(this.listItem, this.getScreenManager().getCurrentSection());
            return true;
        }
        return false;
    }

    @Override
    public final void showLinkDialog(final DialogAnchor anchor) {
        final LinkListItem linkItem = this.linkItem;
        if (linkItem != null) {
            // The action handed to the dialog follows the current isVisible: checkedAction when
            // on, uncheckedAction when off.
            final String join = CollectionJoiner.join((Iterable) this.shortcuts, 3, null, NoOpHolder.instance);
            final boolean linked = this.isVisible;
            ShortcutActions.launchAction(this, anchor, linkItem, join, 1, linked ? this.checkedAction : this.uncheckedAction, false, null, linked, 48);
        }
    }

    @Override
    public final void prependSelectItem(final ArrayList list) {
        super.prependSelectItem(list);
        final OptionItem editOption = this.editOption;
        if (editOption != null) {
            // Inserting at index 0 after the base call puts the edit option first.
            list.add(0, editOption);
        }
    }

    @Override
    public final List buildShortcutList(final ArrayList list) {
        final LauncherItem listItem = this.listItem;
        final String packageName = listItem.getContainer().packageName;
        ArrayList list1;
        // For an ActivityRequest, a candidate is kept only if it is also an ActivityRequest and
        // either shares a flagBits bit or has the same package. For example, flagBits 0b0110 and
        // 0b0100 share a bit, so the candidate is kept even from another package.
        if (listItem instanceof ActivityRequest) {
            final ActivityRequest activityRequest = (ActivityRequest) listItem;
            list1 = new ArrayList<>();
            for (final Object next : list) {
                final LauncherItem rb = (LauncherItem) next;
                if (rb instanceof ActivityRequest
                        && ((((ActivityRequest) rb).flagBits & activityRequest.flagBits) != 0L
                        || Equality.areEqual(rb.getContainer().packageName, packageName))) {
                    list1.add(next);
                }
            }
        }
        else {
            // Otherwise candidates are filtered by package only, and each matching ActivityRequest
            // has its cached shortcuts added just before itself.
            final ArrayList list2 = new ArrayList<>();
            for (final Object next : list) {
                if (Equality.areEqual(((LauncherItem) next).getContainer().packageName, packageName)) {
                    list2.add(next);
                }
            }
            list1 = new ArrayList<>();
            for (final LauncherItem rb : (ArrayList<LauncherItem>) list2) {
                if (rb instanceof ActivityRequest) {
                    list1.addAll((Collection) AppShortcutCache.Companion.getShortcuts(this.shortcutSource, (ActivityRequest) rb, true, 2));
                }
                list1.add(rb);
            }
        }
        final List sortedWith = ListUtils.sortedWith(list1, LauncherItem.defaultState);
        final int size = sortedWith.size();
        List list6;
        // Keep only the last 12 entries
        if (12 >= size) {
            list6 = ListUtils.toList((Iterable) sortedWith);
        }
        else {
            final ArrayList list7 = new ArrayList<>(12);
            // Example: with 20 sorted entries, indices 8 to 19 are copied, giving twelve. A list
            // without RandomAccess is read with one iterator started at size - 12 rather than
            // repeated get calls.
            if (sortedWith instanceof RandomAccess) {
                for (int i = size - 12; i < size; ++i) {
                    list7.add(sortedWith.get(i));
                }
            }
            else {
                final Iterator iterator = sortedWith.listIterator(size - 12);
                while (iterator.hasNext()) {
                    list7.add(iterator.next());
                }
            }
            list6 = list7;
        }
        // Items launched within the last three days
        final long since = System.currentTimeMillis() - 259200000L;
        final Iterable recentIds = this.launchHistory.dao.getIdsSince(since);
        final ArrayList recents = new ArrayList<>();
        // Ids with no matching request are skipped.
        for (final Number number : (Iterable<Number>) recentIds) {
            final ActivityRequest request = ItemLookup.findRequest(number.intValue(), true);
            if (request != null) {
                recents.add(request);
            }
        }
        final ArrayList list8 = new ArrayList<>();
        // Only recent requests that are also in the input list are kept. They are appended after
        // the twelve, so an item in both places appears twice.
        for (final Object next : recents) {
            if (list.contains((ActivityRequest) next)) {
                list8.add(next);
            }
        }
        return ListUtils.plus((Iterable) list6, list8);
    }

    @Override
    public final void refreshAsync() {
        final LauncherItem listItem = this.listItem;
        // The save task is launched only when isVisible differs from the flag-derived state;
        // super.refreshAsync runs in every case.
        if (listItem instanceof ActivityRequest && ((((ActivityRequest) listItem).requestFlags & 0x1000) == 0x0) != this.isVisible) {
            final SaveLinkStateTask task = new SaveLinkStateTask(this, null);
            Builders.launch(this.scope, null, task, 3);
        }
        super.refreshAsync();
    }

    @Override
    public final List<ItemKey> getKeys() {
        return Collections.singletonList(this.listItem.getComponentKey());
    }

    @Override
    public final void onItemClicked(final LauncherItem rb, final boolean b, final ClickSource source) {
        final LinkListItem linkItem = this.linkItem;
        // A click on the link row is handled here and never passed to the base class. The loop
        // finds the first LinkRow owned by linkItem, sets its selection, notifies the adapter for
        // that one position with payload 1 and stops, then isVisible and the section are updated.
        if (Equality.areEqual(rb, linkItem)) {
            final int size = this.getRows().size();
            for (int n = 0; n < size; n++) {
                final BaseViewHolder viewHolder = this.getRows().get(n);
                if (viewHolder instanceof LinkRow) {
                    final LinkRow entry = (LinkRow) viewHolder;
                    if (Equality.areEqual(entry.owner, linkItem)) {
                        entry.selected = b;
                        final ScreenManager screenManager = this.getScreenManager();
                        final Integer payload = 1;
                        screenManager.adapter.observers.notifyRangeChanged(n, 1, payload);
                        break;
                    }
                }
            }
            this.isVisible = b;
            this.refresh();
            return;
        }
        // A selecting click without edit rights from a source other than selectionSource shows
        // blockedNotice. Deselecting clicks, editors and selectionSource clicks go to the base
        // class.
        if (!b || this.canEdit || Equality.areEqual(source, this.selectionSource)) {
            super.onItemClicked(rb, b, source);
        }
        else {
            this.blockedNotice.show();
        }
    }

    @Override
    public final boolean isSelectable(final LauncherItem rb) {
        // The item itself is never selectable, and non-shortcut items always are. An
        // ActivityShortcut is rejected if ShortcutChecker accepts it. It is also rejected if it
        // shares the container of an ActivityRequest item and its label is null or equals that
        // request's title.
        final boolean b = !Equality.areEqual(rb, this.listItem) && (!(rb instanceof ActivityShortcut) || (!ShortcutChecker.instance.isShortcut((ActivityShortcut) rb) && (!Equality.areEqual(this.listItem.getContainer(), rb.getContainer()) || !(this.listItem instanceof ActivityRequest) || (((ActivityShortcut) rb).getLabel() != null && !Equality.areEqual(((ActivityShortcut) rb).getLabel(), ((ActivityRequest) this.listItem).title.getValue())))));
        return b;
    }

    @Override
    public final List<BaseViewHolder> getActionItems() {
        return this.actionList;
    }

    /** Lists the widgets of the item's app. */
    @Override
    public final Object loadItems(final boolean initial, final kotlin.coroutines.Continuation<? super kotlin.Unit> completion) {
        // One WidgetItem is made per provider, all sharing payload. Selection is updated against
        // the new list before observers are notified, and the method returns Unit without
        // suspending.
        final ArrayList<WidgetItem> widgets = new ArrayList<>();
        for (final android.appwidget.AppWidgetProviderInfo info : this.getWidgetManager().getInstalledProviders(this.listItem.getContainer(), true)) {
            widgets.add(new WidgetItem(info, this.payload));
        }
        this.setWidgetItems(widgets);
        this.updateSelection();
        this.notifyChanged();
        return kotlin.Unit.INSTANCE;
    }
}
