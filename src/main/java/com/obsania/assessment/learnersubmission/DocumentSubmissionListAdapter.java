/*
 * Shows a submission's documents as rows, each with a type icon, the file name and a delete
 * button. Tapping a file already stored on the server opens it through the upload presenter, and
 * taps less than 500 ms apart are ignored; new files are greyed out and cannot be opened. Delete
 * asks for confirmation first. It then either drops a new file from the list through removeAt, or
 * hands a stored file's id to the RemoveItemListener through deleteFile. Mode "3" hides delete for
 * stored files, and updateAdapter or setMode change what the next bind shows.
 */
package com.obsania.assessment.learnersubmission;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.obsania.assessment.uploadfile.UploadFilePresenter;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class DocumentSubmissionListAdapter extends RecyclerView.Adapter<DocumentSubmissionListAdapter.ViewHolder> {

    private Context ctx;
    /**
     * The adapter keeps the caller's list by reference, so removeAt shortens the caller's list as
     * well; getItemCount treats a null list as empty.
     */
    public List<SubmissionDocumentDto> filesDtoList;
    private UploadFilePresenter uploadFilePresenter;
    private String assessmentId,assessmentName;
    private boolean isLearner;
    private RemoveItemListener listener;
    private String mode;

    /**
     * Holds the time of the last accepted open-tap and is shared by every row; it starts at
     * construction time, so a tap within 500 ms of creating the adapter is ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 500;

    /**
     * The presenter may be null, in which case tapping a stored file does nothing after the
     * double-tap check.
     */
    public DocumentSubmissionListAdapter(Context ctx, RemoveItemListener listener, boolean isLearner,
                                         String assessmentId,String assessmentName,
                                         String mode, UploadFilePresenter uploadFilePresenter,
                                         List<SubmissionDocumentDto> filesDtoList) {
        this.ctx = ctx;
        this.filesDtoList = filesDtoList;
        this.uploadFilePresenter = uploadFilePresenter;
        this.assessmentId = assessmentId;
        this.assessmentName = assessmentName;
        this.isLearner =  isLearner;
        this.listener = listener;
        this.mode = mode;
    }


    @Override
    public DocumentSubmissionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.learner_submission_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DocumentSubmissionListAdapter.ViewHolder holder, final int position) {
        // The position is captured by the listeners below and reaches removeAt or deleteFile when
        // deletion is confirmed.
        final SubmissionDocumentDto filesDto = filesDtoList.get(position);
        String fileName = filesDto.getFileName();

        holder.content_name.setText(fileName);

        // Delete is hidden only for a stored file in mode "3"; INVISIBLE keeps its space so row
        // layout does not shift. Example: mode "3" with isNewFile false hides it, while mode "3"
        // with a new file, or a null mode, shows it.
        if ((mode != null && mode.equals("3")) && (!filesDto.getIsNewFile())) {
            holder.img_content_delete.setVisibility(View.INVISIBLE);
        } else {
            holder.img_content_delete.setVisibility(View.VISIBLE);
        }

        // Connectivity is checked here before the dialog opens, and checked again when Yes is
        // pressed.
        holder.img_content_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.InternetConnectionCheck(ctx)) {
                    removeFile(filesDto,position);
                } else {
                    Config.showNetworkAlert(ctx);
                }
            }
        });



        if (filesDto.getIsNewFile()) {
            holder.content_name.setTextColor(ctx.getResources().getColor(R.color.gray));
            holder.itemView.setBackgroundColor(ctx.getResources().getColor(R.color.mild_gray));
            // Clearing the listener matters because rows are recycled; otherwise a new file's row
            // could keep a stored file's open handler.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.content_name.setTextColor(ctx.getResources().getColor(R.color.black));
            holder.itemView.setBackgroundColor(ctx.getResources().getColor(R.color.white));

            // The open listener is set only in this branch; new files have it cleared above.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.disableAndEnableButton(v);
                    long currentClickTime = System.currentTimeMillis();
                    // Example: with the last accepted tap at 10,000 ms, a tap at 10,300 gives 300
                    // < 500 and is dropped; a tap at 10,600 gives 600 and is accepted.
                    long elapsedTime = currentClickTime - mLastClickTime;

                    // if click is fast --> ignore !!!
                    if (elapsedTime < CLICK_TIME_INTERVAL) {
                        return;
                    }
                    // This is updated only for accepted taps, so the 500 ms window counts from the
                    // last file opened, not from the last tap attempted.
                    mLastClickTime = currentClickTime;

                    if (uploadFilePresenter != null) {
                        uploadFilePresenter.displayMediaFile(filesDto.getUrl(), filesDto.getFileTypeCode(),
                                assessmentId, filesDto.getFileName(), filesDto.getSubmissionId());
                    }
                }
            });

        }

        // Only codes 1 to 4, 11, 5 and 6 set an icon; any other code leaves img_content_type
        // showing whatever the view held before.
        int fileType = filesDto.getFileTypeCode();
        if (fileType == 1) //pdf
        {
            holder.img_content_type.setImageResource(R.drawable.pdf);
        } else if (fileType == 2) //ppt
        {
            holder.img_content_type.setImageResource(R.drawable.ppt);
        } else if (fileType == 3) //xls
        {
            holder.img_content_type.setImageResource(R.drawable.xls);
        } else if (fileType == 4) //doc
        {
            holder.img_content_type.setImageResource(R.drawable.doc);
        }else if (fileType == 11) { //odt
            holder.img_content_type.setImageResource(R.drawable.odt);

        } else if (fileType == 5)  //video
        {
            // This is a substring match on the whole name, checked for "mp3" before "avi"; a name
            // such as "mp3notes.mp4" also gets the mp3 icon.
            if (filesDto.getFileName().contains("mp3")) {
                holder.img_content_type.setImageResource(R.drawable.mp3);
            } else if (filesDto.getFileName().contains("avi")) {
                holder.img_content_type.setImageResource(R.drawable.mp3);
            } else {
                holder.img_content_type.setImageResource(R.drawable.streaming);
            }
        } else if(fileType== 6)  // image
        {
            holder.img_content_type.setImageResource(R.drawable.img);
        }
    }

    /**
     * The row is not removed here; it stays until removeAt or updateAdapter is called.
     */
    private void deleteFile(SubmissionDocumentDto filesDto, int position) {
        listener.deleteDocument(filesDto.getId(),position);
    }

    @Override
    public int getItemCount() {
        if (filesDtoList != null) {
            return filesDtoList.size();
        }

        return 0;
    }

    /**
     * List.remove throws for an index outside the list. notifyItemRangeChanged rebinds the rows
     * after the removed one so their captured positions move down; with three rows, removing index
     * 1 rebinds the old index 2 as index 1.
     */
    public void removeAt(int position) {
        filesDtoList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, filesDtoList.size());
        if (listener != null) {
            listener.adjustSpaceAfterItemRemoved(filesDtoList);
        }
    }

    /**
     * deleteDocument is used only for stored files, with their id and row position;
     * adjustSpaceAfterItemRemoved gets the shortened list after a local removal.
     */
    public interface RemoveItemListener {
        void adjustSpaceAfterItemRemoved(List<SubmissionDocumentDto> filesList);

        void deleteDocument(String documentId, int position);
    }

    /**
     * Looks up the three row views once per inflated row so binds do not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView content_name;
        private ImageView img_content_type, img_content_delete;

        public ViewHolder(View itemView) {
            super(itemView);

            content_name = (TextView) itemView.findViewById(R.id.txt_ass_content_type);
            img_content_type = (ImageView) itemView.findViewById(R.id.img_ass_content_type);
            img_content_delete = (ImageView) itemView.findViewById(R.id.img_ass_content_delete);

        }
    }

    /**
     * This does not notify the adapter; the new mode applies only when rows are next bound.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The given list replaces the held reference and every row is rebound; later removeAt calls
     * edit this new list.
     */
    public void updateAdapter(List<SubmissionDocumentDto> filesDtoList) {
        this.filesDtoList = new ArrayList<>();
        this.filesDtoList = filesDtoList;
        notifyDataSetChanged();
    }

    /**
     * Only the Yes button acts; No just closes the dialog.
     */
    private void removeFile(SubmissionDocumentDto filesDto, int position) {
        DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The check runs when Yes is pressed, so a connection lost while the dialog was
                // open blocks the delete and shows a second alert instead.
                if (Config.networkConnectionCheck(ctx)) {
                    // A new file leaves the list at once with no listener delete call; a stored
                    // file goes to the listener by id and stays listed.
                    if (filesDto.getIsNewFile()) {
                        removeAt(position);
                    } else {
                        deleteFile(filesDto, position);
                    }
                } else {
                    DialogInterface.OnClickListener positiveClick =new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    Config.showAlertDialog(ctx, "Alert",
                            "Check Network Connection.", 0,
                            true, true, "Ok", positiveClick,"", null);
                }

                // The confirmation dialog closes on every Yes path, including after the network
                // alert is shown.
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        Config.showAlertDialog(ctx, "Alert", "Are you sure want to delete?", 0,
                true, true, "Yes", positiveClick, "No", negativeClick);

    }

}
