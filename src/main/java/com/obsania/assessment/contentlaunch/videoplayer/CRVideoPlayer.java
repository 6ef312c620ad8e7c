/*
 * Adds timed comments and a host tool bar to the default player, using the cr_video_player layout.
 * imgComment pauses playback and opens the editor for the current second. Save and delete change
 * commentMap and progressList together and then resume playback. updateProgress runs on the base
 * class's polling tick and picks the comment to show. onTap and showControls hand off to a
 * ContentViewActivity only after setContext has supplied one; otherwise the base behaviour
 * applies.
 */
package com.obsania.assessment.contentlaunch.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.obsania.assessment.contentlaunch.ContentViewActivity;
import com.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The assessment video player: the default controls plus a title bar, and comments tied to a
 * second of the video (commentMap, second to text; progressList, the seconds). A comment shows for
 * three seconds from its time. In ContentViewActivity the tool bar follows the controls, and the
 * comment editor (imgComment, btnSaveComment, btnDeleteComment) and imgDone hand the comments back
 * through setResultIntent().
 */
public class CRVideoPlayer extends CRVideoPlayerWithDefaultControls {

    /**
     * A comment at second t shows while the position is t, t+1 or t+2.
     */
    private static final int COMMENT_SHOW_SECONDS = 3;

    /**
     * Must hold the same seconds as the keys of commentMap; save adds to both and delete removes
     * from both.
     */
    public List<Integer> progressList = new ArrayList<>();
    public HashMap<Integer, String> commentMap = new HashMap<>();
    public ImageView imgAssessment, imgComment, imgDone, imgInstruction;
    public LinearLayout linearLayoutControls, linearLayoutComment;
    public Button btnSaveComment, btnDeleteComment;
    public TextView textViewTitle;
    private TextView txtVideoComment;
    private EditText edtComment;
    /**
     * Null until setContext, and then every instanceof check below is false.
     */
    private Context context;
    private String fileType;
    private int fileTypeCode;
    /**
     * Fixed when the editor opens, so save and delete act on that second.
     */
    private int commentSecond;

    public CRVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.cr_video_player);
        imgAssessment = (ImageView) findViewById(R.id.img_assessment);
        imgComment = (ImageView) findViewById(R.id.img_comment);
        imgDone = (ImageView) findViewById(R.id.img_done);
        imgInstruction = (ImageView) findViewById(R.id.img_instruction);
        linearLayoutControls = (LinearLayout) findViewById(R.id.ll_controls);
        linearLayoutComment = (LinearLayout) findViewById(R.id.ll_comment);
        btnSaveComment = (Button) findViewById(R.id.btn_save_comment);
        btnDeleteComment = (Button) findViewById(R.id.btn_delete_comment);
        textViewTitle = (TextView) findViewById(R.id.txt_video_title);
        txtVideoComment = (TextView) findViewById(R.id.txt_video_comment);
        edtComment = (EditText) findViewById(R.id.edt_video_comment);

        imgComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
                // Integer division drops the milliseconds, so a position of 12750 ms becomes
                // second 12.
                commentSecond = videoView.getCurrentPosition() / 1000;
                String comment = commentMap.get(commentSecond);
                edtComment.setText(comment == null ? "" : comment);
                linearLayoutComment.setVisibility(VISIBLE);
                // true keeps the controls up while the editor is open.
                showControls(true);
            }
        });
        btnSaveComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = edtComment.getText().toString().trim();
                // A blank save leaves any existing comment at that second untouched; only delete
                // removes it.
                if (comment.length() > 0) {
                    commentMap.put(commentSecond, comment);
                    // Editing an existing comment must not add its second to the list again.
                    if (!progressList.contains(commentSecond)) {
                        progressList.add(commentSecond);
                    }
                }
                hideCommentLayout();
                play();
            }
        });
        btnDeleteComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commentMap.remove(commentSecond);
                // Integer.valueOf selects List.remove(Object), which removes the value; remove(12)
                // with an int would drop the element at index 12.
                progressList.remove(Integer.valueOf(commentSecond));
                hideCommentLayout();
                play();
            }
        });
        imgDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
                // The result is set before the activity finishes.
                if (context instanceof ContentViewActivity) {
                    ((ContentViewActivity) context).setResultIntent();
                }
                // activity is set by build, so build must have run before Done is tapped.
                activity.finish();
            }
        });
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFileType(String fileType, int fileTypeCode) {
        this.fileType = fileType;
        this.fileTypeCode = fileTypeCode;
    }

    /**
     * hide: the learner may not seek or pause.
     */
    public void hideControllers(boolean hide) {
        // A disabled seek bar ignores drags, and the hidden button removes pausing.
        seekBar.setEnabled(!hide);
        imgPlayPause.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideCommentLayout() {
        Config.hideKeypad(getContext(), edtComment);
        // Clearing the field means the next opening starts from commentMap, not from leftover
        // text.
        edtComment.setText("");
        linearLayoutComment.setVisibility(GONE);
        showControls(false);
    }

    public void volumeKeyPressed() {
        showControls(false);
    }

    @Override
    protected void updateProgress(int positionMs) {
        super.updateProgress(positionMs);
        // With comments at 10 and 11: at 12 both are within the window and the later one, 11,
        // shows; at 13 only 11 shows; at 14 neither shows (14 - 11 = 3).
        int second = positionMs / 1000;
        Integer shown = null;
        for (Integer time : progressList) {
            if (time <= second && second - time < COMMENT_SHOW_SECONDS && (shown == null || time > shown)) {
                shown = time;
            }
        }
        txtVideoComment.setVisibility(shown == null ? GONE : VISIBLE);
        txtVideoComment.setText(shown == null ? "" : commentMap.get(shown));
    }

    @Override
    protected void onTap() {
        // Taps are ignored while the editor is open, so the controls do not toggle underneath it.
        if (linearLayoutComment.getVisibility() == VISIBLE) {
            return;
        }
        if (context instanceof ContentViewActivity) {
            ((ContentViewActivity) context).showOrHideToolBar();
        } else {
            super.onTap();
        }
    }

    @Override
    protected void showControls(boolean always) {
        if (context instanceof ContentViewActivity) {
            if (always) {
                ((ContentViewActivity) context).alwaysShowToolBar();
            } else {
                ((ContentViewActivity) context).showToolBar();
            }
        } else {
            super.showControls(always);
        }
    }
}
