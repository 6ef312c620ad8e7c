/*
 * Holds the comment and date TextViews of one offline comment row, stored as that row's tag by
 * OfflineCommentsAdapter.
 */
package com.meldeto;

import android.widget.TextView;

class OfflineCommentsViewHolder {
    TextView comment;
    TextView date;
}
