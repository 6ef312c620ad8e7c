/*
 * Home-screen list adapter where each row is one carousel: a heading over a nested horizontal
 * RecyclerView with its own HomeListAdapter. A null entry stands for a loading row:
 * getItemViewType returns 0, onCreateViewHolder inflates the progress layout, and onBindViewHolder
 * skips it. The width and listener given here go to every nested adapter, so clicks from any
 * carousel reach the same HomePageListener.
 */
package com.obsania.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.dto.CarouselDto;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.utils.Utils;

import java.util.List;

public class HomeCarouselAdapter extends RecyclerView.Adapter<HomeCarouselAdapter.ViewHolder> {

    Context ctx;
    int corousalWidth;
    /**
     * Kept by reference, so changes made to this list elsewhere show once the adapter is notified.
     */
    public List<CarouselDto> carouselDtoList;
    private HomePageListener homePageListener;

    private boolean isTablet;
    private boolean programaticallyScrolled;

    int currentVisibleItem=0;

    public HomeCarouselAdapter(Context context, int corousalWidth, List<CarouselDto> data, HomePageListener mHomePageListener) {
        ctx = context;
        carouselDtoList = data;
        homePageListener = mHomePageListener;
        this.corousalWidth = corousalWidth;
        isTablet = Utils.isTablet(ctx);
    }

    @Override
    public HomeCarouselAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     View inflatedView = null;
     if(viewType==0){
         // The progress row inflates with the parent's context; carousel rows use the stored ctx.
         inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);


     }else {
         inflatedView = LayoutInflater.from(ctx).inflate(R.layout.homeheadinglayout, parent, false);

     }
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final HomeCarouselAdapter.ViewHolder holder, final int position) {

        final CarouselDto carouselDto = carouselDtoList.get(position);
        if (carouselDto != null) {
            holder.recyclerView.setHasFixedSize(true);
            holder.heading.setText(carouselDto.getCarouselName());
            holder.heading.setEllipsize(TextUtils.TruncateAt.END);

            // Tablets get one heading line and phones two, each cut with an ellipsis at the end.
            if(isTablet){
                holder.heading.setMaxLines(1);
            }else {
                holder.heading.setMaxLines(2);
            }

            // Nested scrolling is off, so the inner horizontal list does not pass scroll events on
            // to its parents.
            holder.recyclerView.setNestedScrollingEnabled(false);

            // The tag holds the carousel id, so code holding only the inner list can tell which
            // carousel it shows.
            holder.recyclerView.setTag(carouselDto.getCarouselId());

            // A new layout manager and adapter are made on every bind, so a recycled row starts at
            // the first item and never keeps the previous carousel's items.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);

            holder.recyclerView.setLayoutManager(layoutManager);


            HomeListAdapter homeListAdapter = new HomeListAdapter(ctx, corousalWidth, carouselDtoList.get(position).getHomeContentDetailsList(), homePageListener);

            holder.recyclerView.setAdapter(homeListAdapter);

        }

    }

    @Override
    public int getItemViewType(int position) {
        CarouselDto carouselDto = carouselDtoList.get(position);
        if(carouselDto==null){
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return carouselDtoList.size();
    }

    /**
     * Its fields are only used in onBindViewHolder for non-null carousels, which get the heading
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView heading;
        TextView error;
        RecyclerView recyclerView;
        ImageView imgRightArrow, imgLeftArrow, imgViewAll;
        FrameLayout fl_home_heading;

        public ViewHolder(View view) {
            super(view);
            heading = (TextView) view.findViewById(R.id.hh_heading);
            error = (TextView) view.findViewById(R.id.hh_no_records);
            fl_home_heading = (FrameLayout) view.findViewById(R.id.fl_home_heading);
            recyclerView = (RecyclerView) view.findViewById(R.id.hh_recycler_view);
            imgViewAll = (ImageView) view.findViewById(R.id.img_view_all);
            imgRightArrow = (ImageView) view.findViewById(R.id.tv_right_arrow);
            imgLeftArrow = (ImageView) view.findViewById(R.id.tv_left_arrow);
        }



    }



}
