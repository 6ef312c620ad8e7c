/*
 * Shows the awards popup as an untitled dialog with up to four template images, one each for the
 * points, levels, badges and leaderboard slots. onCreate inflates the layout and makes both the
 * button and the close icon dismiss the dialog. It hides the bottom section unless the dialog is
 * first-time, then passes each non-empty URL to renderImageUI. That method loads the image through
 * Glide, and on failure it puts in a bundled drawable chosen by the same slot index.
 */
package com.obsania.awards.overview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class AwardsDialog extends Dialog {

    private ImageView close, levelImg, badgeImg, leaderboardImg, pointsImg;
    private LinearLayout closeLayout, bottomLayout;
    /**
     * Refers to this dialog so the anonymous click listeners below can dismiss it; the Context
     * passed in is kept separately in ctx for Glide.
     */
    final AwardsDialog context = this;
    private Button seedashboardBT;
    private List<String> imageUrlList;
    private boolean isFirstTime;
    private Context ctx;

    public AwardsDialog(Context context, List<String> imageUrlList, boolean isFirstTime) {
        super(context);
        this.ctx = context;
        this.imageUrlList = imageUrlList;
        this.isFirstTime = isFirstTime;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcometo_awards_custome);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
            // set the custome dialog components - Images
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        close = (ImageView) findViewById(R.id.close_image);
        seedashboardBT = (Button) findViewById(R.id.seedashboard_button);
        closeLayout = (LinearLayout) findViewById(R.id.linearlayout_close);

        seedashboardBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.dismiss();
            }
        });

        pointsImg = (ImageView) findViewById(R.id.points_imageview);
        badgeImg = (ImageView) findViewById(R.id.badges_imageview);
        levelImg = (ImageView) findViewById(R.id.levels_imageview);
        leaderboardImg = (ImageView) findViewById(R.id.leaderboard_imageview);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        // The bottom section stays only when the dialog was built with isFirstTime true.
        if(!isFirstTime){
            bottomLayout.setVisibility(View.GONE);
        }

        // The index picks the slot: 0 points, 1 levels, 2 badges, 3 leaderboard. Entries past
        // index 3 are ignored, and null or empty ones are skipped, so that view keeps its layout
        // image. For five URLs with index 2 empty, points, levels and leaderboard load, badges is
        // untouched and the fifth is dropped.
        for(int i=0;i<imageUrlList.size();i++){
            if(imageUrlList.get(i) != null && !imageUrlList.get(i).equals("")) {
                if(i == 0){
                    renderImageUI(imageUrlList.get(i), pointsImg, i);
                }else if(i == 1){
                    renderImageUI(imageUrlList.get(i), levelImg, i);
                }else if(i == 2){
                    renderImageUI(imageUrlList.get(i), badgeImg, i);
                }else if(i == 3){
                    renderImageUI(imageUrlList.get(i), leaderboardImg, i);
                }
            }
        }


    }
    /**
     * Loads through the application context and shows the loading icon while waiting. It also
     * skips Glide's memory cache, so each load goes past any in-memory copy.
     */
    private void renderImageUI(String imgUrl, final ImageView myImageView, final int position) {
        Glide.with(ctx.getApplicationContext())
                .load(imgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading).dontAnimate()
                        .skipMemoryCache(true)
                )
                .listener(new RequestListener<Drawable>() {
                    // On failure the slot index chooses a bundled fallback: 0 diamond, 1
                    // mountains, 2 gift, 3 vs; any other index leaves the view as it is.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if(position == 0){
                            myImageView.setImageResource(R.drawable.diamond);
                        }else if(position == 1){
                            myImageView.setImageResource(R.drawable.mountains);
                        }else if(position == 2){
                            myImageView.setImageResource(R.drawable.gift);
                        }else if(position == 3){
                            myImageView.setImageResource(R.drawable.vs);
                        }

                        return false;
                    }

                    // Returning false leaves Glide to place the loaded drawable into the view as
                    // usual.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                })
                .into(myImageView);
    }
}
