/*
 * Shows a non-cancellable level-up popup from a PopUpDto: a message, the current and next level
 * from its LevelDto, a level image, and an optional action button. Action type "16" opens the
 * button URL in a browser and "17" opens AwardsActivity. The close image asks the PopUpListener
 * for the next popup before dismissing. onCreate binds every view before calling updateLevel,
 * because updateLevel writes to the level text views.
 */
package com.obsania.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dto.LevelDto;
import com.dto.PopUpDto;
import com.obsania.awards.AwardsActivity;

public class LevelDialog extends Dialog {


    private Context context;

    private ImageView imgClose;

    private LinearLayout leveldialogclose;

    private Button btnSubmit;

    private TextView txtMessage;

    private TextView txtTotalLevel;

    private TextView txtLevelFrom;

    private TextView txtLevelTo;

    private ImageView imgLevel;

    private PopUpDto popUpDto;

    private PopUpListener popUpListener;

    private ProgressBar progressBar;

    /**
     * popUpDto and its LevelDto must be non-null, since onCreate and updateLevel read them without
     * checks.
     */
    public LevelDialog(Context context, PopUpListener popUpListener, PopUpDto popUpDto) {
        super(context);
        this.context = context;
        this.popUpDto = popUpDto;
        this.popUpListener = popUpListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_dialog);
        // Back and outside touches cannot close the dialog; only imgClose can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        imgClose=(ImageView)findViewById(R.id.la_close_image);
        leveldialogclose=(LinearLayout)findViewById(R.id.leveldialog_close);
        btnSubmit = (Button) findViewById(R.id.btn_submit_popup);
        txtMessage = (TextView) findViewById(R.id.txt_message);
        txtTotalLevel = (TextView) findViewById(R.id.txt_total_level);
        txtLevelFrom = (TextView) findViewById(R.id.txt_level_from);
        txtLevelTo = (TextView) findViewById(R.id.txt_level_to);
        progressBar=(ProgressBar)findViewById(R.id.progress_bar) ;
        progressBar=(ProgressBar)findViewById(R.id.progress_bar);
        imgLevel=(ImageView)findViewById(R.id.img_level);
        txtMessage.setText(popUpDto.getMessage());
        // Runs before the image load and listener setup, so an invalid level string throws here
        // and stops the rest of onCreate.
        updateLevel(popUpDto.getLevelDto());
        Glide.with(context.getApplicationContext()).load(popUpDto.getImgUrl())
                .apply(new RequestOptions().placeholder(R.drawable.level_icon).dontAnimate()
                        .skipMemoryCache(true))                .listener(new RequestListener<Drawable>()
                {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On a failed load the diamond drawable is set; returning false also lets
                        // Glide's own failure handling on the target run.
                        imgLevel.setImageResource(R.drawable.diamond);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into imgLevel as
                        // usual.
                        return false;
                    }
                })
                .into(imgLevel);
        // The button shows only for "16" or "17"; here it is also set VISIBLE explicitly.
        if (popUpDto.getActionType() != null && !popUpDto.getActionType().equals("")
                && (popUpDto.getActionType().equals("16") || (popUpDto.getActionType().equals("17")))) {
            String buttonTitle = popUpDto.getButtonTitle();
            // Titles over 30 characters become their first 30 plus "...".
            if(popUpDto.getButtonTitle().length()>30){
                buttonTitle = popUpDto.getButtonTitle().substring(0,30).concat("...");
            }
            btnSubmit.setText(buttonTitle);
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popUpDto.getActionType().equals("16")) {

                    String url = popUpDto.getButtonUrl();
                    String httpPrefix = "http://";
                    String httpsPrefix = "https://";

                    if (!url.startsWith(httpPrefix) && !url.startsWith(httpsPrefix)) {
                        url = httpPrefix + url;
                    }

                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    context.startActivity(i);

                } else if (popUpDto.getActionType().equals("17")) {
                    // AwardsActivity opens with no tab extra.
                    Intent i = new Intent(context, AwardsActivity.class);

                    context.startActivity(i);

                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next popup is requested before this one is dismissed.
                popUpListener.showNextPopup();
                dismiss();
            }
        });
    }


    /**
     * Sets the from and to labels, then parses both levels with Integer.valueOf, which throws
     * NumberFormatException on non-numeric text, after the labels are already set. The "to" label
     * is hidden only when both values are non-zero and their strings are equal: "5" and "5" hide
     * it, "0" and "0" keep it, and "05" with "5" keep it because the strings differ.
     */
    public void updateLevel(LevelDto levelDto) {
        txtLevelFrom.setText("Level " + levelDto.getCurrentLevel());
        txtLevelTo.setText("Level " + levelDto.getNextLevel());
        // The headline always shows the next level, e.g. "Level 6!".
        txtTotalLevel.setText("Level " + levelDto.getNextLevel() + "!");

        int currentLevel=Integer.valueOf(levelDto.getCurrentLevel());
        int nextLevel=Integer.valueOf(levelDto.getNextLevel());

        if(currentLevel!=0&&nextLevel!=0&&levelDto.getCurrentLevel().equals(levelDto.getNextLevel())){
            txtLevelTo.setVisibility(View.GONE);
        }
        else{
            txtLevelTo.setVisibility(View.VISIBLE);
        }
    }
}
