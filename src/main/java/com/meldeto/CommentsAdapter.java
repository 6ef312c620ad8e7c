/*
 * Lists comments in a ListView, either for the current document page or for the whole document,
 * choosing the source from two static flags on ContentsCommentsActivity. getCount builds the page
 * list as a side effect by filtering the shared comment store against Config.documentpageno.
 * getView then reads rows from that same static list by position. Page mode wins when both flags
 * are set.
 */
package com.meldeto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ContentsCommentsActivity;
import com.R;
import com.dortara.GetCommentsHandler;
import com.utils.CommonData;
import com.utils.Config;

import java.util.Iterator;

public class CommentsAdapter extends BaseAdapter {
    private LayoutInflater commentLayoutInflater;

    public CommentsAdapter(Context context) {
        commentLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int length = 0;
        if (ContentsCommentsActivity.pageFlag) {
            // Rebuild the page comment list with the comments of the current document page
            GetCommentsHandler.pageCommentsData.clear();
            Iterator<CommonData> iterator = GetCommentsHandler.commonpageCommentsData.iterator();
            while (iterator.hasNext()) {
                // Each match is copied into a new CommonData, so the page list holds objects
                // separate from the shared store.
                CommonData data = new CommonData();
                CommonData pageDataUnit = iterator.next();
                // Page numbers are compared as integers, so "03" matches "3"; a non-numeric value
                // on either side throws NumberFormatException.
                if (Integer.parseInt(pageDataUnit.getPageCommentPagenumber()) == Integer.parseInt(Config.documentpageno)) {
                    data.setPageCommentText(pageDataUnit.getPageCommentText());
                    data.setPageCommentDate(pageDataUnit.getPageCommentDate());
                    data.setPageCommentPagenumber(pageDataUnit.getDocCommentPagenumber());
                    data.setPageCommentVersion(pageDataUnit.getPageCommentVersion());
                    GetCommentsHandler.pageCommentsData.add(data);
                }
            }
            length = GetCommentsHandler.pageCommentsData.size();
        } else if (ContentsCommentsActivity.docFlag && GetCommentsHandler.docCommentsData != null) {
            length = GetCommentsHandler.docCommentsData.size();
        }
        return length;
    }

    /**
     * getView reads the static lists by position, so no item object or id is provided.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            CommentsViewHolder holder = new CommentsViewHolder();
            // A recycled row is reused only if it carries a tag, and the tag is set only after a
            // bind gets through.
            if (convertView == null || convertView.getTag() == null) {
                convertView = commentLayoutInflater.inflate(R.layout.comment_listview_row, null);
            }
            holder.comment = (TextView) convertView.findViewById(R.id.commentSubject);
            holder.date = (TextView) convertView.findViewById(R.id.commentDate);
            holder.version = (TextView) convertView.findViewById(R.id.commentVersion);
            if (ContentsCommentsActivity.pageFlag) {
                holder.comment.setText(GetCommentsHandler.pageCommentsData.get(position).getPageCommentText().toString());
                holder.date.setText(GetCommentsHandler.pageCommentsData.get(position).getPageCommentDate().toString());
            } else if (ContentsCommentsActivity.docFlag) {
                holder.comment.setText(GetCommentsHandler.docCommentsData.get(position).getDocCommentText().toString());
                holder.date.setText(GetCommentsHandler.docCommentsData.get(position).getDocCommentDate().toString());
            }
            // INVISIBLE hides the version while keeping its space in the row layout.
            holder.version.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        } catch (Exception e) {

        }
        return convertView;
    }
}
