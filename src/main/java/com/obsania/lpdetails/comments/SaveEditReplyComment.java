/*
 * Provides a dialog for writing a new comment, a reply or an edit, chosen by type 1, 2 or 3.
 * onCreate sizes the window, sets the title and hint or prefills the existing text, and keeps
 * submit disabled while the trimmed text is empty. On submit it closes itself and hands the
 * trimmed text to LpPresenter, but only when Config.InternetConnectionCheck returns true;
 * otherwise it shows Config.showNetworkAlert.
 */
package com.obsania.lpdetails.comments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.R;
import com.obsania.lpdetails.LpPresenter;
import com.utils.Config;

public class SaveEditReplyComment extends Dialog implements View.OnClickListener {

    private Context ctx;

    /**
     * 1 = new comment, 2 = reply, 3 = edit; any other value gets no title, and submitting sends
     * nothing.
     */
    private int type;

    private Button btnCancel, btnSubmit;
    private EditText edtComment;
    private TextView txtTitle;
    private String contentMode;

    private LpPresenter lpPresenter;
    /**
     * Supplies the content id for type 1, and the comment being replied to or edited for types 2
     * and 3; type 3 also reads its text to prefill the field.
     */
    private LpCommentsDto lpCommentsDto;
    private TextWatcher mTextWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable editable) {
            checkFieldsForEmptyValues();
        }
    };

    public SaveEditReplyComment(Context ctx, int type, LpCommentsDto lpCommentsDto, LpPresenter lpPresenter, String contentMode) {
        super(ctx);
        this.ctx = ctx;
        this.type = type;
        this.lpPresenter = lpPresenter;
        this.lpCommentsDto = lpCommentsDto;
        this.contentMode = contentMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lp_comments);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // Width is the screen width minus 20 px, e.g. 1080 gives 1060, and height is fitted to the
        // content.
        window.setLayout(width - 20, WindowManager.LayoutParams.WRAP_CONTENT);

        btnCancel = findViewById(R.id.button_cancel);
        btnSubmit = findViewById(R.id.button_submit);
        edtComment = findViewById(R.id.edt_comment);
        txtTitle = findViewById(R.id.txt_comment_title);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        if (type == 1) {
            txtTitle.setText("Leave a comment");
            edtComment.setHint("Leave a comment");
        } else if (type == 2) {
            txtTitle.setText("Reply");
            edtComment.setHint("Reply");
        } else if (type == 3) {
            txtTitle.setText("Edit");
            edtComment.setText(lpCommentsDto.getComment());
            // set cursor to text end, since setText would otherwise leave the cursor at the start.
            edtComment.setSelection(edtComment.length());
        }

        // Runs once before the watcher is attached, so an edit dialog, which starts with text,
        // enables submit immediately, while new and reply dialogs start disabled.
        checkFieldsForEmptyValues();
        edtComment.addTextChangedListener(mTextWatcher);
    }

    private void checkFieldsForEmptyValues() {
        String s1 = edtComment.getText().toString().trim();

        // The text is trimmed first, so whitespace-only input such as "   " counts as empty and
        // keeps submit disabled and gray.
        if (s1.equals("") || s1.startsWith(" ")) {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundTintList(ContextCompat.getColorStateList(ctx, R.color.gray));
        } else {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundTintList(ContextCompat.getColorStateList(ctx, R.color.colorPrimary));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_submit:
                boolean networkError = Config.InternetConnectionCheck(ctx);
                if (networkError) {
                    // The dialog closes before the request is sent; the trimmed text is still read
                    // from the view afterwards.
                    dismiss();
                    if (getCurrentFocus() != null) {
                        Config.hideKeypad(getContext(), getCurrentFocus());
                    }
                    String edtComments = edtComment.getText().toString().trim();
                    // Type 1 passes just the content id, so a DTO carrying it must be supplied
                    // even for a new comment; types 2 and 3 pass the whole DTO.
                    if (type == 1)
                        lpPresenter.saveNewComments(lpCommentsDto.getContentId(), edtComments, contentMode);
                    else if (type == 2)
                        lpPresenter.replyComment(lpCommentsDto, edtComments, contentMode);
                    else if (type == 3)
                        lpPresenter.editComment(lpCommentsDto, edtComments, contentMode);

                } else
                    Config.showNetworkAlert(ctx);

                break;
        }
    }
}
