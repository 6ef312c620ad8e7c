package com.obsania.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dto.AwardsTemplate;
import com.dto.PopUpDto;
import com.obsania.awards.AwardsActivity;
import com.obsania.awards.overview.AwardModel;

import java.util.ArrayList;
import java.util.List;

public class BonusDialog extends Dialog {

    private Context context;

    private ImageView btnClose;

    private LinearLayout bonuscolse;

    private ImageView imgBadge;

    private ImageView imgPoints;

    private Button btnSubmit;

    private TextView txtMessage;

    private TextView txtTitle;

    private TextView txtPoints;

    private TextView txtShortDesc;

    private PopUpDto popUpDto;

    private PopUpListener popUpListener;

    /**
     * popUpDto must be non-null because onCreate reads it directly.
     */
    public BonusDialog(Context context, PopUpListener popUpListener, PopUpDto popUpDto) {
        super(context);
        this.context = context;
        this.popUpDto = popUpDto;
        this.popUpListener = popUpListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonus_dialog);
        // With back and outside-touch cancel off, the close image is the only way out of the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        List<AwardsTemplate> awardsTemplates = new ArrayList<>();

        AwardModel awardModel = new AwardModel();
        awardsTemplates = awardModel.getAwardTemplate(context);

        bonuscolse=(LinearLayout) findViewById(R.id.ll_bonusdialog_close);
        btnClose = (ImageView) findViewById(R.id.la_moblog_close_image);
        btnSubmit = (Button) findViewById(R.id.btn_submit_popup);
        txtMessage = (TextView) findViewById(R.id.txt_message);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtPoints = (TextView) findViewById(R.id.txt_points);
        txtShortDesc = (TextView) findViewById(R.id.txt_short_desc);
        imgBadge = (ImageView) findViewById(R.id.img_badge);
        imgPoints = (ImageView) findViewById(R.id.img_points);
        txtMessage.setText(popUpDto.getMessage());
        txtTitle.setText(popUpDto.getName());
        txtShortDesc.setText(popUpDto.getShortDesc());
        // Points are shown as received, with no formatting and no zero default; a null value
        // appears as the text "null".
        txtPoints.setText("+" + popUpDto.getPointsRewarded() + " points");
        Glide.with(context.getApplicationContext()).load(popUpDto.getImgUrl())
                .apply(new RequestOptions().placeholder(R.drawable.gift).dontAnimate()
                        .skipMemoryCache(true))
                .into(imgBadge);

        for (AwardsTemplate awards : awardsTemplates) {
            if (awards.getTemplateCode().equals("12")) { // diamond template_code

                // Each matching template restarts the load on imgPoints, so the last match wins.
                Glide.with(context.getApplicationContext()).load(awards.getImgUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.diamond).dontAnimate()
                                .skipMemoryCache(true))
                        .into(imgPoints);
            }
        }
        // Only the hiding case sets visibility; for "16" and "17" the button keeps the visibility
        // set in the layout.
        if (popUpDto.getActionType() != null && !popUpDto.getActionType().equals("")
                && (popUpDto.getActionType().equals("16") || (popUpDto.getActionType().equals("17")))) {
            String buttonTitle = popUpDto.getButtonTitle();
            // Titles over 30 characters keep their first 30 and get "...", so 40 characters become
            // 33.
            if(popUpDto.getButtonTitle().length()>30){
                buttonTitle = popUpDto.getButtonTitle().substring(0,30).concat("...");
            }
            btnSubmit.setText(buttonTitle);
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
                    // No tab extra is passed, so AwardsActivity opens on its own default tab.
                    Intent i = new Intent(context, AwardsActivity.class);

                    context.startActivity(i);

                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismiss so the next queued popup can follow.
                popUpListener.showNextPopup();
                dismiss();
            }
        });
    }
}
