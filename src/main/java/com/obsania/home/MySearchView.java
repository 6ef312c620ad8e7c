/*
 * Search view that, once a query listener is set, also watches the keyboard's search action on its
 * inner text field and submits the current query to that listener.
 */
package com.obsania.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.R;

public class MySearchView extends SearchView {
    SearchAutoComplete mSearchSrcTextView;
    OnQueryTextListener listener;

    public MySearchView(Context context) {
        super(context);
    }
    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The inner field is looked up by R.id.search_src_text on every call, so this must run after
     * the view's layout has been inflated. Passing null clears the listener; the null check below
     * then skips submission.
     */
    @Override
    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        this.listener = listener;
        mSearchSrcTextView = (SearchAutoComplete) findViewById(R.id.search_src_text);
        mSearchSrcTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
             public boolean onEditorAction(TextView v, int actionId,
                 KeyEvent event) {
              if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               // submit the query from the keyboard search action
               if (listener != null) {
                listener.onQueryTextSubmit(getQuery().toString());
               }
              }
              // Returning false leaves the editor action unconsumed, so the text view's own
              // handling still runs after the listener has been told.
              return false;
             }
            });
    }
}
