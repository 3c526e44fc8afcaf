/*
 * Click handler bound to one search result in the result adapter. A tap passes that result to the
 * adapter's listener through onItemSelected. The listener is read from the adapter at click time,
 * so a replaced listener receives later taps.
 */
package app.activation.ui;

import android.view.View;

import f.a.a.a.t.e.c.userinfo.UserSearchItem;

public final class SearchResultClickListener implements View.OnClickListener {
    public final SearchNatIdResultFragment.ResultAdapter adapter;
    public final UserSearchItem searchResult;

    public SearchResultClickListener(SearchNatIdResultFragment.ResultAdapter adapter, UserSearchItem searchResult) {
        this.adapter = adapter;
        this.searchResult = searchResult;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onItemSelected(searchResult);
    }
}
