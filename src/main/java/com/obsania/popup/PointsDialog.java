/*
 * Shows a non-cancelable popup for points just awarded, built from a PopUpDto. It fills in the
 * message, the "+N points" text and a level progress bar that animates from its current value. Its
 * image comes from the award template with code "12", with a bundled diamond drawable as fallback.
 * An action button appears only for action types "16" (open a URL) and "17" (open AwardsActivity).
 * Tapping the close image is the only way out: it tells the PopUpListener to show the next popup
 * and then dismisses, so popups play one after another.
 */
package com.obsania.popup;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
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
import com.dto.AwardsTemplate;
import com.dto.LevelDto;
import com.dto.PopUpDto;
import com.obsania.awards.AwardsActivity;
import com.obsania.awards.overview.AwardModel;

import java.util.List;

public class PointsDialog extends Dialog {

    private PopUpDto popUpDto;
    private Context context;
    private TextView txtMessage, txtTotalPoints, txtLevelFrom, txtLevelTo, txtRemainingPoints;
    private Button btnSubmit;
    private ImageView imgPoints, imgClose;
    private ProgressBar progressBar;
    private LinearLayout pointsdialogclose;
    /**
     * Notified on close, before dismissal, so the host can queue the next popup.
     */
    private PopUpListener popUpListener;

    public PointsDialog(Context context, PopUpListener popUpListener, PopUpDto popUpDto) {
        super(context);
        this.context = context;
        this.popUpDto = popUpDto;
        this.popUpListener = popUpListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_dialog);
        // Back presses and outside taps can't close the dialog, so every exit goes through the
        // close image and always reaches showNextPopup.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Overrides the default dialog width so the popup spans the screen, with its height
        // following the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Templates are loaded here, at creation, and scanned below for the one whose image fills
        // imgPoints.
        List<AwardsTemplate> awardsTemplateList = new AwardModel().getAwardTemplate(context);
        pointsdialogclose = findViewById(R.id.pointsdialog_close);
        imgClose = findViewById(R.id.la_close_image);
        btnSubmit = findViewById(R.id.btn_submit_popup);
        txtMessage = findViewById(R.id.txt_message);
        txtTotalPoints = findViewById(R.id.txt_total_points);
        txtLevelFrom = findViewById(R.id.txt_level_from);
        txtLevelTo = findViewById(R.id.txt_level_to);
        txtRemainingPoints = findViewById(R.id.txt_remaining_points);
        progressBar = findViewById(R.id.progress_bar);
        progressBar = findViewById(R.id.progress_bar);
        imgPoints = findViewById(R.id.img_points);
        txtMessage.setText(popUpDto.getMessage());
        // The reward is shown with a sign and unit, so a reward of 25 reads "+25 points".
        txtTotalPoints.setText("+"+popUpDto.getPointsRewarded()+" points");
        // Must come after the findViewById calls, because updateLevel writes into the level views
        // and the progress bar.
        updateLevel(popUpDto.getLevelDto());

        // Each template with code "12" starts a Glide load into the same imgPoints view.
        for (AwardsTemplate awardsTemplate : awardsTemplateList) {
            if (awardsTemplate.getTemplateCode().equals("12")) {
                Glide.with(context.getApplicationContext()).load(awardsTemplate.getImgUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.diamond).dontAnimate().skipMemoryCache(true)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load puts the diamond back; returning false lets Glide carry on
                        // with its own failure handling.
                        imgPoints.setImageResource(R.drawable.diamond);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imgPoints);
            }
        }

        // The null check comes first so equals is never called on null; any other action type
        // hides the button.
        if(popUpDto.getActionType()!=null && !popUpDto.getActionType().equals("") && (popUpDto.getActionType().equals("16") || popUpDto.getActionType().equals("17"))) {
            String msg = popUpDto.getButtonTitle();
            // Titles longer than 30 characters are cut. A 45-character title becomes its first 30
            // characters plus "...", 33 in all. The title must be non-null whenever the action
            // type is "16" or "17".
            if(popUpDto.getButtonTitle().length()>30)
                msg = popUpDto.getButtonTitle().substring(0,30).concat("...");
            btnSubmit.setText(msg);
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a visible button can be tapped, and it is visible only for "16" or "17", so
                // one of these branches runs.
                if(popUpDto.getActionType().equals("16")) {
                    String url = popUpDto.getButtonUrl();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(i);
                }else if(popUpDto.getActionType().equals("17")) {
                    Intent intent = new Intent(context, AwardsActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the next popup is requested while this one
                // is still on screen.
                popUpListener.showNextPopup();
                dismiss();
            }
        });
    }

    /**
     * Public, so callers can refresh the level later. Every numeric field is parsed with
     * Integer.valueOf, which throws NumberFormatException on non-numeric text.
     */
    public void updateLevel(LevelDto levelDto) {
        txtLevelFrom.setText("Level "+ levelDto.getCurrentLevel());
        txtLevelTo.setText("Level "+ levelDto.getNextLevel());
        txtRemainingPoints.setText(levelDto.getRemainingPoints()+" points away!");
        // The bar's range is points earned plus points still needed. With total 300 and remaining
        // 200, the max is 500×100 = 50000 and the bar animates to 30000, which is 60% full.
        setProgressMax(progressBar, Integer.valueOf(levelDto.getTotalPoints())+Integer.valueOf(levelDto.getRemainingPoints()));
        setProgressAnimate(progressBar, Integer.valueOf(levelDto.getTotalPoints()));
        int curLevel = Integer.valueOf(levelDto.getCurrentLevel());
        int nextLevel = Integer.valueOf(levelDto.getNextLevel());
        // The highest level is detected when both levels are non-zero and the two level strings
        // are equal; the "Level to" label is then hidden and the remaining-points text is
        // replaced.
        if(curLevel != 0 && nextLevel != 0 && levelDto.getCurrentLevel().equals(levelDto.getNextLevel())) {
            txtLevelTo.setVisibility(View.GONE);
            txtRemainingPoints.setText("You've reached the highest level!");
        } else {
            txtLevelTo.setVisibility(View.VISIBLE);
        }
    }

    private void setProgressMax(ProgressBar pb, int max) {
        // Scaling by 100 gives the bar many small steps, so the animation moves smoothly instead
        // of jumping one point at a time.
        pb.setMax(max * 100);
    }

    private void setProgressAnimate(ProgressBar pb, int progressTo) {
        // The animation starts from the bar's current progress, so repeated updateLevel calls move
        // on from the previous value; it drives the "progress" property over 500 ms and slows down
        // near the end.
        ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", pb.getProgress(), progressTo * 100);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

}
