/*
 * Shows the comments for one assessment, or for the item held in Config when the arguments flag it
 * as not an assessment, and lets the user post a new comment. onCreateView reads the arguments,
 * builds an LpCommentsPresenterImpl with this fragment as its view, wires the list and buttons,
 * then asks the presenter to load comments. Loaded comments come back through
 * updateCommentsAdapter. The send button is enabled only while the text box holds non-blank text,
 * and refreshComments lets the host activity reload the list.
 */
package com.obsania.assessment.menu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obsania.lpdetails.LpPresenter;
import com.obsania.lpdetails.comments.LpCommentsAdapter;
import com.obsania.lpdetails.comments.LpCommentsDto;
import com.obsania.lpdetails.comments.LpCommentsPresenter;
import com.obsania.lpdetails.comments.LpCommentsPresenterImpl;
import com.obsania.lpdetails.comments.LpCommentsView;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class AssessmentCommentsFragment extends Fragment implements LpCommentsView {

    private EditText edtComments;
    private ImageButton btnCommentSubmit;
    private FloatingActionButton fabMoveToTop;
    /**
     * Set once in getIntentValues and passed unchanged to every presenter call and to the adapter.
     */
    private String contentId,contentMode;
    private List<LpCommentsDto> lpCommentsDtoList;
    private LpCommentsAdapter lpCommentsAdapter;
    private RecyclerView recyclerView;
    private LpPresenter lpPresenter;
    private LpCommentsPresenter lpCommentsPresenter;
    private Boolean notAssessment=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.assessment_comments_fragment, container, false);
        // Must run before the presenter and adapter are built, because initView hands contentMode
        // to the adapter and the first load needs contentId.
        getIntentValues();
        lpCommentsPresenter= new LpCommentsPresenterImpl(getContext(),this);
        initView(rootView);
        // Starts the first load only after initView, so the list and adapter exist when results
        // arrive through updateCommentsAdapter.
        lpCommentsPresenter.getCommentsDetails(contentId,contentMode);
        return rootView;
    }

    /**
     * Requires arguments to be set: getArguments() is dereferenced directly.
     */
    private void getIntentValues() {
        Bundle bundle=getArguments();
        contentId=bundle.getString("assessmentId");
        if (bundle.containsKey("not_a_assessment"))
            notAssessment=bundle.getBoolean("not_a_assessment");
        // A non-assessment discards the assessmentId argument and takes both id and mode from the
        // static values in Config; an assessment always uses mode "7".
        if (notAssessment){
            contentId=Config.contentId;
            contentMode=Config.contentMode;
        }else {
            contentMode = "7";
        }
    }

    private void initView(View view) {
        btnCommentSubmit=view.findViewById(R.id.btn_comment_submit);
        edtComments=view.findViewById(R.id.edt_comment);
        // Runs before the watcher is attached, so the button starts disabled and gray while the
        // box is still empty.
        checkFieldsForEmptyValues();
        edtComments.addTextChangedListener(mTextWatcher);
        lpCommentsDtoList= new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView=view.findViewById(R.id.ass_comments_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        lpCommentsAdapter = new LpCommentsAdapter(getContext(),lpCommentsDtoList,lpCommentsPresenter,contentMode);
        recyclerView.setAdapter(lpCommentsAdapter);
        //Show the move-to-top button once the list is scrolled past the first items
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses more than 1, so the button appears once item 2 is the first one visible; at
                // positions 0 or 1 it is hidden.
                if (layoutManager.findFirstVisibleItemPosition()>1){
                    fabMoveToTop.show();
                }else {
                    fabMoveToTop.hide();
                }
            }
        });
        // The scroll listener above reads this field only when a scroll happens, which is after
        // this assignment.
        fabMoveToTop=view.findViewById(R.id.comments_fab_move_top);
        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        //Save comments
        btnCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard only when some view has focus.
                if (getActivity().getCurrentFocus()!=null)
                    Config.hideKeypad(getActivity(),getActivity().getCurrentFocus());
                lpCommentsPresenter.saveNewComments(contentId, edtComments.getText().toString(),contentMode);
                // Clearing the box triggers the watcher, which disables the button again until new
                // text is typed.
                edtComments.setText("");
            }
        });
    }

    @Override
    public void updateCommentsAdapter(List<LpCommentsDto> commentsList) {
        // Refills the same list object given to the adapter in initView rather than assigning a
        // new one, then redraws the whole list.
        lpCommentsDtoList.clear();
        lpCommentsDtoList.addAll(commentsList);
        lpCommentsAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty; no extra work is done after a comment update.
     */
    @Override
    public void afterCommentsUpdate() {
    }

    //Comments edittext characters check
    private void checkFieldsForEmptyValues() {
        String s1 = edtComments.getText().toString().trim();
        // Trimming first makes a text of only spaces count as empty, so for "   " the button stays
        // disabled and gray.
        if (s1.equals("") || s1.startsWith(" ")) {
            //Disabled
            btnCommentSubmit.setEnabled(false);
            btnCommentSubmit.setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.gray));
        } else {
            //enabled
            btnCommentSubmit.setEnabled(true);
            btnCommentSubmit.setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        }
    }

    //Method for validate comments text character change
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Re-checks after every edit, so the button state follows the current text.
            checkFieldsForEmptyValues();
        }
    };

    //Method for refresh comments list using presenter .
    public void refreshComments() {
        // Reloads with the same id and mode as the first load; the results arrive through
        // updateCommentsAdapter.
        lpCommentsPresenter.getCommentsDetails(contentId,contentMode);
    }
}
