/*
 * Holds a comment row's text, date and version views for CommentsAdapter.
 */
package com.meldeto;

import android.widget.TextView;

class CommentsViewHolder {
    TextView comment;
    TextView date;
    TextView version;
}
