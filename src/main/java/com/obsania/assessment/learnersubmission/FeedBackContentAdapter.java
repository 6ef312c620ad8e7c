/*
 * Shows feedback documents as cards and picks the preview from the file type code. Document codes
 * 1 to 4 and 11 get a type icon, media code 5 gets a thumbnail with a play button, and image code
 * 6 gets a placeholder. Taps on documents, images and media without an http path go to the
 * ItemClickListener. Media with an http path opens ContentViewActivity directly with the URL, type
 * code and assessment id. Each tap checks connectivity first and shows a network alert when
 * offline.
 */
package com.obsania.assessment.learnersubmission;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obsania.assessment.contentlaunch.ContentViewActivity;
import com.utils.Config;

import java.util.List;

public class FeedBackContentAdapter extends RecyclerView.Adapter<FeedBackContentAdapter.ViewHolder> {
    private Context ctx;
    public List<SubmissionDocumentDto> submissionDocumentDtoList;

    private ItemClickListener listener;
    /**
     * fileName belongs to the whole adapter, not to a row; it holds the last non-empty name bound
     * or launched.
     */
    private String fileName = "", assessmentId;

    public FeedBackContentAdapter(Context ctx, ItemClickListener listener, String assessmentId,
                                  List<SubmissionDocumentDto> submissionDocumentDtoList) {
        this.submissionDocumentDtoList = submissionDocumentDtoList;
        this.ctx = ctx;
        this.listener = listener;
        this.assessmentId = assessmentId;
    }

    @Override
    public FeedBackContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The captured position is read again by the media tap handler to fetch that row's name
        // from the list.
        final SubmissionDocumentDto submissionDocumentDto = submissionDocumentDtoList.get(position);


        // getFileName must not be null here, since equalsIgnoreCase is called on it; an empty name
        // leaves the text the recycled view last showed.
        if (!submissionDocumentDto.getFileName().equalsIgnoreCase("")) {
            fileName = submissionDocumentDto.getFileName();
            holder.txtFilename.setText(fileName);
        }

        final int fileTypecode = submissionDocumentDto.getFileTypeCode();
        // Document types show a static icon and hide the media thumbnail container.
        if (fileTypecode == 1 || fileTypecode == 2 || fileTypecode == 3 ||
                fileTypecode == 4 || fileTypecode == 11) {
            holder.thumbContainer.setVisibility(View.GONE);
            holder.imgPreview.setVisibility(View.VISIBLE);

            if (fileTypecode == 1) //pdf
            {
                holder.imgPreview.setImageResource(R.drawable.pdf);
            } else if (fileTypecode == 2) //ppt
            {
                holder.imgPreview.setImageResource(R.drawable.ppt);
            } else if (fileTypecode == 3) //xls
            {
                holder.imgPreview.setImageResource(R.drawable.xls);
            } else if (fileTypecode == 4) //doc
            {
                holder.imgPreview.setImageResource(R.drawable.doc);
            }else if (fileTypecode == 11) //odt
            {
                holder.imgPreview.setImageResource(R.drawable.odt);
            }

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.InternetConnectionCheck(ctx)) {
                        listener.itemClicked(submissionDocumentDto);
                    } else {
                        Config.showNetworkAlert(ctx);
                    }
                }
            });

        } else if (fileTypecode == 5)  //video
        {
            Log.d("Filetypename: ", "filename" + submissionDocumentDto.getFileType());
            // Media cards clear the card listener; their taps are handled by vdoPreview and
            // imagePlay below.
            holder.card.setOnClickListener(null);

            // mp3/avi names hide the preview image and show thumbContainer.
            holder.thumbContainer.setVisibility(View.VISIBLE);
            if (submissionDocumentDto.getFileName().contains("mp3")) {
                holder.imgPreview.setVisibility(View.GONE);
                holder.vdoPreview.setImageResource(R.drawable.mp3);
            } else if (submissionDocumentDto.getFileName().contains("avi")) {
                holder.imgPreview.setVisibility(View.GONE);
                holder.vdoPreview.setImageResource(R.drawable.mp3);
            } else {
                holder.imgPreview.setVisibility(View.GONE);
                holder.thumbContainer.setVisibility(View.VISIBLE);
            }

            final String path = submissionDocumentDto.getUrl();


            // Any Throwable is caught, including the NullPointerException a null path would raise
            // at startsWith; the stack trace is printed and binding continues.
            try {
                // The prefix test matches both http and https URLs; Glide loads them
                // asynchronously and shows the system error icon if loading fails.
                if (path.startsWith("http")) {

                    RequestOptions options = new RequestOptions()
                            .error(android.R.drawable.stat_notify_error);

                    Glide.with(ctx)
                            .load(path)
                            .apply(options)
                            .into(holder.vdoPreview);
                } else {
                    holder.vdoPreview.setImageResource(R.drawable.streaming);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // The play button forwards to vdoPreview so both views share one tap handler.
            holder.imagePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.vdoPreview.callOnClick();
                }
            });

            holder.vdoPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the same http test as the preview above, so remote media launches
                    // directly and local paths go to the listener.
                    if (path.startsWith("http")) {
                        if (Config.InternetConnectionCheck(ctx)) {
                            // The name is read again from the list at this row's position, because
                            // the shared fileName field may hold another row's name by now.
                            fileName = submissionDocumentDtoList.get(position).getFileName();
                            goToContentLaunch(fileTypecode, fileName, path, assessmentId);
                        } else {
                            Config.showNetworkAlert(ctx);
                        }
                    } else {
                        if (Config.InternetConnectionCheck(ctx)) {
                            listener.itemClicked(submissionDocumentDto);
                        } else {
                            Config.showNetworkAlert(ctx);
                        }
                    }
                }
            });


        } else if (fileTypecode == 6)  //image
        {
            // The image placeholder is set as the view background, not as its image source.
            holder.imgPreview.setVisibility(View.VISIBLE);
            holder.thumbContainer.setVisibility(View.GONE);
            holder.imgPreview.setBackgroundResource(R.drawable.img);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.InternetConnectionCheck(ctx)) {
                        listener.itemClicked(submissionDocumentDto);
                    } else {
                        Config.showNetworkAlert(ctx);
                    }
                }
            });

        }
    }

    /**
     * Unlike the document list adapter, this reads the size directly, so the list must not be
     * null.
     */
    @Override
    public int getItemCount() {
        return submissionDocumentDtoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFilename;
        private ImageView imgPreview, vdoPreview, imagePlay;
        private FrameLayout thumbContainer;
        private CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFilename = itemView.findViewById(R.id.txt_filename);
            imgPreview = itemView.findViewById(R.id.img_preview);
            card = itemView.findViewById(R.id.card_content);
            vdoPreview = itemView.findViewById(R.id.vdo_preview);
            thumbContainer = itemView.findViewById(R.id.fl_thumb_nail);
            imagePlay = itemView.findViewById(R.id.imageViewPlay);
        }
    }

    /**
     * The file name is passed under the "assessment_name" key, and is_uploaded_file is always true
     * for launches from here.
     */
    private void goToContentLaunch(int fileTypeCode, String fileName, String launchUrl, String assessmentId) {
        Intent intent = new Intent(ctx, ContentViewActivity.class);
        intent.putExtra("file_type_code", fileTypeCode);
        intent.putExtra("launch_url", launchUrl);
        intent.putExtra("assessmentId", assessmentId);
        intent.putExtra("is_uploaded_file", true);
        intent.putExtra("assessment_name", fileName);
        ctx.startActivity(intent);
    }

    /**
     * Receives the whole DTO for documents, images and non-http media when a connection is
     * present.
     */
    public interface ItemClickListener {
        void itemClicked(SubmissionDocumentDto submissionDocumentDto);
    }
}
