/*
 * Builds the list of search hints for the search controller. It reads all stored items and gathers
 * recently used and pinned apps that are not in that stored list. It tags each app with a hint
 * type, removes duplicates and trims the set, then returns a header, the hints and entries for
 * resolvable shortcuts. invoke and create follow the coroutine pattern, so each run starts from a
 * fresh instance bound to the same controller.
 */
package app.core;

import kotlin.coroutines.Continuation;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ninja.sesame.lib.bridge.v1.SesameShortcut;

public final class SearchHintsLoader extends SuspendingTask implements TwoArgFunction {
    public final SearchController state;

    public SearchHintsLoader(SearchController searchController, Continuation<? super SearchHintsLoader> continuation) {
        super(2, (Continuation) continuation);
        this.state = searchController;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a new task for this run and starts its body with the unit value as the resumed
        // result.
        return ((SearchHintsLoader) (Object) create(scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        final SearchController searchController = this.state;
        return (Continuation<UnitValue>) (Continuation) new SearchHintsLoader(searchController, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        SearchController searchController = this.state;
        // Items already in the database are excluded from the recent and pinned hints below.
        List<LauncherItem> list = searchController.repository.getDatabase().getAllItems();
        ItemViewBinder itemAdapter = searchController.binder;
        itemAdapter.getClass();
        // ids of items used within the last three days
        long utcSinceDay = (System.currentTimeMillis() - 172800000) - 86400000;
        Iterable iterable = itemAdapter.recentStore.getIdsSince(utcSinceDay);
        ShortcutLoader shortcutsList = searchController.shortcutLoader;
        List<Integer> pinnedIds = shortcutsList.getPinnedIds();
        List<SesameShortcut> shortcuts = shortcutsList.getShortcuts();
        EmptyRects emptyRects = EmptyRects.EMPTY;
        SearchController launchList = searchController.dispatcher;
        ArrayList<AppItem> recentItems = new ArrayList<>();
        for (Object id : iterable) {
            // Ids that resolve to no item yield null and are skipped, as are items already in the
            // stored list.
            AppItem appItem = launchList.getItem(((Number) id).intValue(), true);
            if (appItem != null && !list.contains(appItem)) {
                recentItems.add(appItem);
            }
        }
        ArrayList<AppItem> pinnedItems = new ArrayList<>();
        for (Integer id : pinnedIds) {
            AppItem appItem = launchList.getItem(id.intValue(), true);
            if (appItem != null && !list.contains(appItem)) {
                pinnedItems.add(appItem);
            }
        }
        // Group order sets priority: empty-rect entries (type 6) come first, then recent apps
        // (type 4), then pinned apps (type 1).
        ObjectHolder hints = new ObjectHolder<>();
        AppItemList mappings = new AppItemList<>();
        ArrayList emptyMappings = new ArrayList<>(CollectionUtil.collectionSizeOrDefault(emptyRects, 10));
        for (LauncherItem item : (Iterable<LauncherItem>) emptyRects) {
            emptyMappings.add(new ItemHintTypeMapping(item, 6));
        }
        mappings.addAll(emptyMappings);
        ArrayList recentMappings = new ArrayList<>(CollectionUtil.collectionSizeOrDefault(recentItems, 10));
        for (AppItem appItem : recentItems) {
            recentMappings.add(new ItemHintTypeMapping(appItem, 4));
        }
        mappings.addAll(recentMappings);
        ArrayList pinnedMappings = new ArrayList<>(CollectionUtil.collectionSizeOrDefault(pinnedItems, 10));
        for (AppItem appItem : pinnedItems) {
            pinnedMappings.add(new ItemHintTypeMapping(appItem, 1));
        }
        mappings.addAll(pinnedMappings);
        AppItemList builtMappings = ListUtil.toList(mappings);
        // keep only the first mapping of every item
        HashSet seen = new HashSet<>();
        ArrayList distinct = new ArrayList<>();
        // An app that is both recent and pinned therefore keeps type 4.
        Iterator iterator = builtMappings.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (seen.add(((ItemHintTypeMapping) next).itemInfo)) {
                distinct.add(next);
            }
        }
        hints.element = distinct;
        // Above six entries, excess = size - 6 entries are dropped from positions [end - excess,
        // end), where end is the empty-rect count. For example, 8 entries with end 3 drop indices
        // 1 and 2. Only positions inside that range are removed, so fewer go when end is less than
        // excess.
        if (distinct.size() > 6) {
            int end = emptyRects.size();
            int excess = ((List) hints.element).size() - 6;
            ArrayList trimmed = new ArrayList<>();
            int index = 0;
            for (Object mapping : (Iterable) hints.element) {
                int nextIndex = index + 1;
                // A negative index means the int counter overflowed, and the helper throws in that
                // case.
                if (index < 0) {
                    ListUtil.throwIndexOverflow();
                    throw null;
                }
                if (!(end - excess <= index && index < end)) {
                    trimmed.add(mapping);
                }
                index = nextIndex;
            }
            hints.element = trimmed;
        }
        AppItemList result = new AppItemList<>();
        result.add(searchController.headerItem);
        // Records the size after the header so the shortcut loop can tell whether any hint was
        // added.
        int headerCount = result.length;
        Context context = searchController.context;
        for (Object element : (Iterable) hints.element) {
            ItemHintTypeMapping mapping = (ItemHintTypeMapping) element;
            result.add(new SearchHint(context, mapping.itemInfo, mapping.searchHintType));
        }
        for (SesameShortcut shortcut : shortcuts) {
            // Type 2 applies only while nothing follows the header. Once a hint or an earlier
            // shortcut has been added, later shortcuts get type 1.
            int hintType = result.length == headerCount ? 2 : 1;
            SesameItem shortcutItem = shortcutsList.findItem(shortcut);
            // Shortcuts with no matching item are skipped.
            if (shortcutItem != null) {
                result.add(new SearchHint(context, shortcutItem, hintType));
            }
        }
        return ListUtil.toList(result);
    }

}
