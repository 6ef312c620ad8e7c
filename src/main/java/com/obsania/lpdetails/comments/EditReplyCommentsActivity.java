/*
 * Lets the user reply to a comment (type 2) or edit one (type 3), as chosen by the launching
 * intent's extras, and sends the trimmed text through LpCommentsPresenter. Intent values are read
 * before the views are set up, and both happen before the title, hint and prefilled text are
 * applied. The submit button is enabled only while the text has non-blank content, checked once at
 * start and again after every edit. When afterCommentsUpdate is called, the activity returns
 * RESULT_OK carrying the type and closes.
 */
package com.obsania.lpdetails.comments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.R;
import com.utils.Config;

import java.util.List;

public class EditReplyCommentsActivity extends AppCompatActivity implements View.OnClickListener, LpCommentsView{

    private LpCommentsPresenter lpCommentsPresenter;
    private Button btnCancel;
    private Button btnSubmit;
    private EditText edtComment;
    private TextView txtTitle;
    private String oldComment;
    private String lpId;
    private String commentId;
    private String contentMode;
    private ImageView imgBackButton;
    /**
     * 2 means reply and 3 means edit; it stays 0 without extras, in which case no title is set and
     * submit sends nothing.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_reply_comments);

        // The activity itself is passed in both argument positions.
        lpCommentsPresenter = new LpCommentsPresenterImpl(EditReplyCommentsActivity.this, this);

        // Must run before the type check below, which depends on type and oldComment.
        getIntentValues();

        initView();

        if(type == 2){
            txtTitle.setText("Reply");
            edtComment.setHint("Reply");
        }
        else if(type == 3){
            txtTitle.setText("Edit");
            if(oldComment != null){
                edtComment.setText(oldComment);
                // set cursor to text end, since setText would otherwise leave the cursor at the start.
                edtComment.setSelection(edtComment.length());
            }
        }

        // Runs once here so the button already reflects any prefilled edit text before the user
        // types.
        checkFieldsForEmptyValues();

        edtComment.addTextChangedListener(mTextWatcher);
    }

    private void initView(){
        btnCancel = findViewById(R.id.button_cancel);
        btnSubmit = findViewById(R.id.button_submit);
        edtComment = findViewById(R.id.edt_comment);
        txtTitle = findViewById(R.id.txt_comment_title);
        imgBackButton = findViewById(R.id.img_back_button);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgBackButton.setOnClickListener(this);
    }

    private void getIntentValues(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            type = bundle.getInt("type");
            oldComment = bundle.getString("old_comment");
            lpId = bundle.getString("lp_id");
            commentId = bundle.getString("comment_id");
            contentMode = bundle.getString("content_mode");
        }
    }

    /**
     * Rechecks the button after each change, including deletions that empty the field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        public void afterTextChanged(Editable s)
        {
            checkFieldsForEmptyValues();
        }
    };

    private void checkFieldsForEmptyValues(){

        String s1 = edtComment.getText().toString().trim();

        // Whitespace-only input trims to empty, so typing only spaces leaves submit disabled with
        // the gray tint.
        if ((!s1.equals("")) && (!s1.startsWith(" "))) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimary));
        }
        else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.gray));
        }
    }

    @Override
    public void onClick(View v) {
        // Back and cancel close the screen without setting a result.
        switch (v.getId()){
            case R.id.img_back_button:
            case R.id.button_cancel:
                finish();
                break;

            case R.id.button_submit:
                // Without a connection only the network alert is shown and nothing is sent.
                if (Config.InternetConnectionCheck(this)) {
                    if (getCurrentFocus() != null)
                        Config.hideKeypad(this, getCurrentFocus());
                   // The trimmed text is what gets sent, matching the check that enabled the
                   // button.
                   String updatedComment = edtComment.getText().toString().trim();
                   if(type == 2){
                       lpCommentsPresenter.replyComment(lpId, commentId, updatedComment, contentMode);
                   }else if(type == 3){
                       lpCommentsPresenter.editComment(lpId, commentId, updatedComment, contentMode);
                   }

                } else {
                    Config.showNetworkAlert(EditReplyCommentsActivity.this);
                }
                break;

        }
    }

    @Override
    public void updateCommentsAdapter(List<LpCommentsDto> lpCommentsDtoList) {

    }

    /**
     * Returns type 2 or 3 to the launching activity, which LpCommentsAdapter starts with
     * LpCommentsFragment.LP_COMMENTS_REQUEST_CODE.
     */
    @Override
    public void afterCommentsUpdate() {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();

    }
}
