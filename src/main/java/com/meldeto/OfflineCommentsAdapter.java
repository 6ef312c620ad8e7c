/*
 * Fills a ListView with offline comments or notes, one row per CommentsOrNotes entry, showing its
 * comment text and date. getView inflates comment_listview_row when there is no tagged row to
 * reuse. It then sets both texts and tags the row with an OfflineCommentsViewHolder.
 */
package com.meldeto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.R;
import com.dalletia.LoginDatabaseHandler;

import java.util.ArrayList;

public class OfflineCommentsAdapter extends BaseAdapter {

    public ArrayList<LoginDatabaseHandler.CommentsOrNotes> commentsList;

    private LayoutInflater commentListRowInflater;

    public Context ctxt;

    public OfflineCommentsAdapter(Context ctx, ArrayList<LoginDatabaseHandler.CommentsOrNotes> commentsList) {
        ctxt = ctx;
        commentListRowInflater = LayoutInflater.from(ctxt);
        this.commentsList = commentsList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return commentsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            OfflineCommentsViewHolder commentsViewHolder = new OfflineCommentsViewHolder();
            // A recycled row is reused only if it carries a tag. A new row is inflated without a
            // parent, so its root's layout attributes are not resolved against the list.
            if (convertView == null || convertView.getTag() == null) {
                convertView = commentListRowInflater.inflate(R.layout.comment_listview_row,
                        null);
            }
            // Views are looked up again on every call; the holder stored as the tag is written but
            // not read back in this method.
            commentsViewHolder.comment = (TextView) convertView.findViewById(R.id.commentSubject);
            commentsViewHolder.date = (TextView) convertView.findViewById(R.id.commentDate);

            commentsViewHolder.comment.setText(commentsList.get(position).comments.toString());
            commentsViewHolder.date.setText(commentsList.get(position).date.toString());
            convertView.setTag(commentsViewHolder);
        } catch (Exception e) {
        }
        // Any exception while binding is swallowed, and the row is returned as it stands, possibly
        // only partly filled.
        return convertView;
    }

}
