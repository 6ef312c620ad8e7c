/*
 * Shows a non-cancellable award popup filled from a PopUpDto: message, name, formatted points,
 * badge image, and the points icon taken from award template code "12". An action button appears
 * only for action type "16", which opens the button URL in a browser, or "17", which opens
 * AwardsActivity on tab "2". The close image asks the PopUpListener for the next popup and then
 * dismisses, so popups are shown one after another. All views are bound in onCreate from the dto
 * given to the constructor.
 */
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
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BadgeDialog extends Dialog {

    private Context context;

    private LinearLayout badgeclose;

    private ImageView imgBadge;

    private ImageView imgPoints;

    private Button btnSubmit;

    private TextView txtMessage;

    private TextView txtTitle;

    private TextView txtPoints;

    private PopUpDto popUpDto;

    private PopUpListener popUpListener;

    private ImageView btnClose;

    /**
     * popUpDto is read in onCreate without a null check, so it must be non-null; context is used
     * for Glide and for starting activities.
     */
    public BadgeDialog(Context context, PopUpListener popUpListener, PopUpDto popUpDto) {
        super(context);
        this.context = context;
        this.popUpDto = popUpDto;
        this.popUpListener = popUpListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.badge_dialog);
        // Back presses and outside touches cannot dismiss the dialog, so the close image is the
        // only exit, and it always calls showNextPopup first.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Stretches the dialog to full screen width while its height follows the content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        List<AwardsTemplate> awardsTemplates = new ArrayList<>();

        AwardModel awardModel = new AwardModel();
        awardsTemplates = awardModel.getAwardTemplate(context);

        btnClose = (ImageView) findViewById(R.id.la_moblog_close_image);
        btnSubmit = (Button) findViewById(R.id.btn_submit_popup);
        badgeclose= (LinearLayout) findViewById(R.id.ll_badgedialog_close);
        txtMessage = (TextView) findViewById(R.id.txt_message);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtPoints = (TextView) findViewById(R.id.txt_points);
        imgBadge = (ImageView) findViewById(R.id.img_badge);
        imgPoints = (ImageView) findViewById(R.id.img_points);
        txtMessage.setText(popUpDto.getMessage());
        txtTitle.setText(popUpDto.getName());

        String points = popUpDto.getPointsRewarded();
        // A null or empty value is shown as zero; any other non-numeric text makes Integer.valueOf
        // throw NumberFormatException.
        if (points == null || points.equals("")) {
            points = "0";
        }
        txtPoints.setText("+" + Utils.getFormatedAmount(Integer.valueOf(points)) + " points");

        // skipMemoryCache(true) makes Glide fetch the image again instead of reusing a copy held
        // in memory.
        Glide.with(context.getApplicationContext()).load(popUpDto.getImgUrl())
                .apply(new RequestOptions().placeholder(R.drawable.tropy_grey).dontAnimate()
                        .skipMemoryCache(true))
                .into(imgBadge);

        // Every template with code "12" is loaded into the same imgPoints; each new request on
        // that view replaces the previous one, so the last match is what shows.
        for (AwardsTemplate awards : awardsTemplates) {
            if (awards.getTemplateCode().equals("12")) {
                Glide.with(context.getApplicationContext()).load(awards.getImgUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.diamond).dontAnimate()
                                .skipMemoryCache(true))
                        .into(imgPoints);
            }
        }


        // The button is shown only for action types "16" and "17"; every other value, including
        // null and empty, hides it.
        if (popUpDto.getActionType() != null && !popUpDto.getActionType().equals("")
                && (popUpDto.getActionType().equals("16") || (popUpDto.getActionType().equals("17")))) {
            btnSubmit.setVisibility(View.VISIBLE);
            String buttonTitle = popUpDto.getButtonTitle();
            // Titles longer than 30 characters are cut to 30 and given "...": a 35-character title
            // becomes 33 characters.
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
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(i);
                } else if (popUpDto.getActionType().equals("17")) {
                    Intent i = new Intent(context, AwardsActivity.class);
                    // AwardsActivity receives the "tabSelection" extra "2"; this dialog stays open
                    // behind it.
                    i.putExtra("tabSelection", "2");
                    context.startActivity(i);
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next popup is requested before this one is dismissed.
                popUpListener.showNextPopup();
                dismiss();
            }
        });

    }
}
