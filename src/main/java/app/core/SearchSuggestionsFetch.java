/*
 * Builds the suggestion list for one search request from the preference-normalised query. An empty
 * query returns an empty result at once. A single-character query scans every indexed item for
 * that character. A longer query either narrows the previous complete result or scans the whole
 * index. Matches are wrapped as candidates, sorted with CandidateComparator and unwrapped into the
 * result, which also records the query and whether the search was complete.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class SearchSuggestionsFetch extends SuspendLambdaBase implements SuspendFunction2 {
    public final SearchRequest searchRequest;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultHolder.checkFailure(result);

        SearchRequest request = this.searchRequest;
        PreferenceStore prefStore = request.preferenceStore;
        String query = request.query;

        boolean emptyQuery = false;
        String cleanQuery = prefStore.normalize(query, false);
        emptyQuery = (cleanQuery.length() == 0 ? 1 : 0) != 0;
        if (emptyQuery) {
            // The empty result is marked incomplete, so the next non-empty query cannot reuse it.
            return new SearchRequest.Result(cleanQuery, EmptyRects.EMPTY, false);
        }
        String lowerQuery = cleanQuery.toLowerCase(Locale.ROOT);
        ArrayList candidates = new ArrayList();
        boolean isFull = false;
        int queryLen = cleanQuery.length();
        SearchIndex index = request.index;
        // One-character queries take the cheaper containsChar scan and leave isFull false. So "m"
        // followed by "ma" still rescans the whole index, because only a complete result is
        // reused.
        if (queryLen != 1) {
            SearchRequest.Result cached = request.cachedResult;
            // The cached list is narrowed only when it came from a complete search and the new
            // query starts with its query, e.g. "ma" then "map". A shorter or unrelated query
            // rescans the index.
            if (cached == null || !cached.complete
                    || !StringChecks.startsWith(cleanQuery, cached.query, false)) {
                // Insertion-ordered set of item keys, so an item listed twice in the index yields
                // one candidate.
                Set seenKeys = new LinkedHashSet();
                ItemIterable allApps = index.items();
                ItemIterable.ItemIterator iter = new ItemIterable.ItemIterator(allApps);
                while (iter.hasMore()) {
                    Item app = (Item) iter.next();
                    String suggText = app.text;
                    int matchPos = TextMatcher.indexOf(suggText, cleanQuery,
                            0, false, 6);
                    if (matchPos != -1 && !seenKeys.contains(app.key)) {
                        seenKeys.add(app.key);
                        candidates.add(new Candidate(app, matchPos, lowerQuery));
                    }
                }
            } else {
                List cachedItems = cached.suggestions;
                Iterator iter = cachedItems.iterator();
                while (iter.hasNext()) {
                    Item app = (Item) iter.next();
                    String suggText = app.text;
                    int matchPos = TextMatcher.indexOf(suggText, cleanQuery,
                            0, false, 6);
                    if (matchPos != -1) {
                        candidates.add(new Candidate(app, matchPos, lowerQuery));
                    }
                }
            }
            // Both multi-character paths mark the result complete, which is what lets a later,
            // longer query narrow it.
            isFull = true;
        } else {
            char singleChar = CharParser.parseChar(cleanQuery);
            ItemIterable allApps = index.items();
            ItemIterable.ItemIterator iter = new ItemIterable.ItemIterator(allApps);
            while (iter.hasMore()) {
                Item app = (Item) iter.next();
                String suggText = app.text;
                if (TextMatcher.containsChar(suggText, singleChar)) {
                    // Position 0 is passed because this branch does not locate the character.
                    candidates.add(new Candidate(app, 0, lowerQuery));
                }
            }
        }
        Collections.sort(candidates, new CandidateComparator());
        // Presized to the candidate count.
        ArrayList suggestions = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(candidates, 10));
        Iterator iter = candidates.iterator();
        while (iter.hasNext()) {
            Candidate candidate = (Candidate) iter.next();
            suggestions.add(candidate.suggestion);
        }
        return new SearchRequest.Result(cleanQuery, suggestions, isFull);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SearchSuggestionsFetch fetch = (SearchSuggestionsFetch) (Object) this.create((CoroutineScope) scope,
                (Continuation) continuation);
        // Nothing in invokeSuspend suspends, so the fresh copy built by create runs straight
        // through to its result.
        Object result = fetch.invokeSuspend(Unit.INSTANCE);
        return result;
    }

    public SearchSuggestionsFetch(SearchRequest request,
                                                 Continuation<? super SearchSuggestionsFetch> continuation) {
        super(2, (Continuation) continuation);
        this.searchRequest = request;
    }

    @Override
    public final Continuation<Unit> create(Object scope,
                                           Continuation<?> continuation) {
        return (Continuation) (Continuation) (new SearchSuggestionsFetch(this.searchRequest,
                (Continuation) continuation));
    }
}
