/*
 * Shows a non-cancellable popup made of one message and one image taken from a PopUpDto, with a
 * leaderboard icon as the placeholder. For action types "16" and "17" a button opens either the
 * button URL in a browser or AwardsActivity; for any other type the button is hidden. The close
 * image asks the PopUpListener for the next popup and then dismisses this one.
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

import java.util.ArrayList;
import java.util.List;

public class FirstOnLeaderBoardDialog extends Dialog {

    private Context context;

    private ImageView btnClose;

    private LinearLayout firstlbclose;

    private ImageView imgFirstOnLeaderBoard;

    private Button btnSubmit;

    private TextView txtMessage;

    private PopUpDto popUpDto;

    private PopUpListener popUpListener;

    /**
     * popUpDto must be non-null; onCreate reads its message, image URL, action type and button
     * title without checks.
     */
    public FirstOnLeaderBoardDialog(Context context, PopUpListener popUpListener, PopUpDto popUpDto) {
        super(context);
        this.context = context;
        this.popUpDto = popUpDto;
        this.popUpListener = popUpListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_on_leaderboard_dialog);
        // Cancel and outside-touch dismissal are off, so closing always goes through the close
        // image handler.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        List<AwardsTemplate> awardsTemplates = new ArrayList<>();

        AwardModel awardModel = new AwardModel();
        awardsTemplates = awardModel.getAwardTemplate(context);

        btnSubmit = (Button) findViewById(R.id.btn_submit_popup);

        btnClose = (ImageView) findViewById(R.id.la_moblog_close_image);
        firstlbclose=(LinearLayout)findViewById(R.id.first_onlb_close);
        txtMessage = (TextView) findViewById(R.id.txt_message);
        imgFirstOnLeaderBoard = (ImageView) findViewById(R.id.img_badge);
        txtMessage.setText(popUpDto.getMessage());


        // skipMemoryCache(true) forces a fresh fetch; first_lb_icon shows until the image arrives.
        Glide.with(context.getApplicationContext()).load(popUpDto.getImgUrl())
                .apply(new RequestOptions().placeholder(R.drawable.first_lb_icon).dontAnimate()
                        .skipMemoryCache(true))
                .into(imgFirstOnLeaderBoard);

        // Only "16" and "17" keep the button; null, empty or any other code hides it.
        if (popUpDto.getActionType() != null && !popUpDto.getActionType().equals("")
                && (popUpDto.getActionType().equals("16") || (popUpDto.getActionType().equals("17")))) {
            String buttonTitle = popUpDto.getButtonTitle();
            // A title longer than 30 characters is cut to 30 and given "...", giving 33
            // characters.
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
                    // No extras are sent, unlike the badge popup's tab selection.
                    Intent i = new Intent(context, AwardsActivity.class);

                    context.startActivity(i);

                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next popup is requested before dismissal.
                popUpListener.showNextPopup();
                dismiss();
            }
        });
    }
}
