/*
 * Renders trophy case entries in a RecyclerView: a null entry stands for a loading row, and every
 * other entry becomes a card with name, shortened description, completion date, earned state and
 * an image loaded with Glide. The list is held by reference, so whoever changes it must notify the
 * adapter. Tapping a card's info icon opens a dialog with the title, the full short description
 * and the long description rendered as HTML in a WebView.
 */
package com.obsania.awards.trophycase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dto.TrophyCaseDto;

import java.util.List;

public class TrophyCaseAdapter extends RecyclerView.Adapter<TrophyCaseAdapter.ViewHolder> {
    private Context ctxt;
    /**
     * Stored as the caller's own list, not a copy; item count and view types read it on every
     * call.
     */
    private List<TrophyCaseDto> trophyCaseDtoList;

    public TrophyCaseAdapter(Context ctxt, List<TrophyCaseDto> trophyCaseDtoList) {
        this.ctxt = ctxt;
        this.trophyCaseDtoList = trophyCaseDtoList;
    }

    /**
     * Caches the card's child views once per inflated row; for the loading row these fields go
     * unused because onBindViewHolder skips null entries.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTrophyCase, imgLock, imgTick, imgInfo;
        TextView txtTrophyCaseName, txtTrophyCaseShortDesc, txtCompletedDate;
        FrameLayout parentLayout;

        public ViewHolder(View view) {
            super(view);
            imgTrophyCase = view.findViewById(R.id.img_trophy_case);
            imgLock = view.findViewById(R.id.img_lock);
            imgTick = view.findViewById(R.id.img_tick);
            imgInfo = view.findViewById(R.id.img_info);
            txtTrophyCaseName = view.findViewById(R.id.txt_trophy_case_name);
            txtTrophyCaseShortDesc = view.findViewById(R.id.txt_trophy_case_desc);
            txtCompletedDate = view.findViewById(R.id.txt_completed_date);
            parentLayout = view.findViewById(R.id.trophy_case_parent_layout);
        }
    }

    /**
     * Type 0 marks a null entry (the loading row) and 1 a real entry; onCreateViewHolder picks the
     * layout from this value.
     */
    @Override
    public int getItemViewType(int position) {
        return (trophyCaseDtoList.get(position) == null) ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trophy_case_item_row, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (trophyCaseDtoList.get(position) != null) {
            holder.txtTrophyCaseName.setText(trophyCaseDtoList.get(position).getName());
            String shortDesc = trophyCaseDtoList.get(position).getShortDesc();
            // Descriptions longer than 75 characters are cut to their first 75 plus an ellipsis,
            // so an 80-character text shows as 78 characters; exactly 75 stays whole.
            String shortDescText = (trophyCaseDtoList.get(position).getShortDesc().length() > 75) ?
                    trophyCaseDtoList.get(position).getShortDesc().substring(0, 75).concat("...") : shortDesc;
            holder.txtTrophyCaseShortDesc.setText(shortDescText);
            holder.txtCompletedDate.setText("Completed On " + trophyCaseDtoList.get(position).getCompletedOn());
            // Each branch sets date visibility, lock, tick and background together, since a
            // recycled holder keeps whatever the previous entry set; unearned cards hide the date
            // and show the lock on gray, earned ones the reverse on white.
            if (trophyCaseDtoList.get(position).getEarned() != null) {
                if (!trophyCaseDtoList.get(position).getEarned()) {
                    holder.txtCompletedDate.setVisibility(View.GONE);
                    holder.imgLock.setVisibility(View.VISIBLE);
                    holder.imgTick.setVisibility(View.GONE);
                    holder.parentLayout.setBackgroundColor(ContextCompat.getColor(ctxt, R.color.trophy_case_gray));
                } else {
                    holder.txtCompletedDate.setVisibility(View.VISIBLE);
                    holder.imgLock.setVisibility(View.GONE);
                    holder.imgTick.setVisibility(View.VISIBLE);
                    holder.parentLayout.setBackgroundColor(ContextCompat.getColor(ctxt, R.color.white));
                }
            }

            // The listener captures the bind-time position and reads the list again when tapped,
            // so it shows whatever entry sits at that index then.
            holder.imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showWebViewAlert(ctxt, trophyCaseDtoList.get(position).getName(),
                            trophyCaseDtoList.get(position).getShortDesc(), trophyCaseDtoList.get(position).getLongDesc());
                }
            });

            // The application context keeps the request from depending on this adapter's context;
            // skipMemoryCache makes each bind fetch again instead of reusing the in-memory image,
            // and dontAnimate drops Glide's transition.
            Glide
                    .with(ctxt.getApplicationContext())
                    .load(trophyCaseDtoList.get(position).getImgUrl())
                    .apply((new RequestOptions ()).dontAnimate().skipMemoryCache(true))
                    .into(holder.imgTrophyCase);
        }
    }

    @Override
    public int getItemCount() {
        return trophyCaseDtoList == null ? 0 : trophyCaseDtoList.size();
    }

    private void showWebViewAlert(final Context context, String title, String shortDesc, String longDesc) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // The long description is padded with ten spaces; if it already holds both an opening and
        // a closing html tag it loads unchanged, otherwise it is wrapped in them, and either way
        // it loads as UTF-8 HTML with no base URL.
        String descBuffer = longDesc + "          ";
        WebView myWebView = new WebView(context);
        if (descBuffer.contains("<html>") && descBuffer.contains("</html>")) {
            myWebView.loadDataWithBaseURL(null, descBuffer, "text/html", "UTF-8", null);
        } else {
            descBuffer = "<html>".concat(descBuffer).concat("</html>");
            myWebView.loadDataWithBaseURL(null, descBuffer, "text/html", "UTF-8", null);
        }

        // Links tapped inside the description open in an external viewer
        myWebView.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from navigating itself; the link goes to whichever
            // activity handles ACTION_VIEW, started through the given context.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
        });
        myWebView.setScrollContainer(false);
        WebSettings webSettings = myWebView.getSettings();

        // getDimension converts the dimension to pixels for this screen; the cast drops the
        // fraction before it becomes the default font size.
        int textSize = (int) context.getResources().getDimension(R.dimen.text_size_30sp);

        webSettings.setDefaultFontSize(textSize);

        // Script is off and zoom disabled; wide viewport with overview mode and single-column
        // layout fit the HTML to the dialog width.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        myWebView.setScrollbarFadingEnabled(true);

        // Hardware layers are used from KitKat on; older releases draw the WebView in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        // The dialog body is the inflated alert layout with the title and short description first
        // and the WebView appended after them.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.trophycase_alert, null);

        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtShortDesc = (TextView) view.findViewById(R.id.txt_short_desc);

        txtTitle.setText(title);
        txtShortDesc.setText(shortDesc);

        if (!descBuffer.equals("")) {
            view.addView(myWebView);
        }
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }
}
