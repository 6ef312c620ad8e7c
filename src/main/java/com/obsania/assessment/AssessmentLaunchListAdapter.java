/*
 * Shows an assessment's assigned media as a RecyclerView list, one row per AssignedMediumDto, and
 * hands a tapped row to a LaunchListListener. Each row's title and icon depend on whether the item
 * is a learning path or a channel. A tap first checks connectivity through Config. The item is
 * passed on only when online; otherwise a network alert is shown. The adapter reads the public
 * list directly on every bind and count, so a caller that changes that list must notify the
 * adapter itself.
 */
package com.obsania.assessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.utils.Config;

import java.util.List;

public class AssessmentLaunchListAdapter extends RecyclerView.Adapter<AssessmentLaunchListAdapter.ViewHolder> {

    /**
     * Held by reference and not copied, so position i in the RecyclerView is element i of the
     * caller's list.
     */
    public List<AssignedMediumDto> assignedMediumDtoList;
    private Context ctx;
    private AssessmentListener listener;
    private LaunchListListener listListener;

    public AssessmentLaunchListAdapter(Context context, AssessmentListener assessmentListener, List<AssignedMediumDto> assignedMediumDtos,
                                       LaunchListListener launchListListener) {
        this.assignedMediumDtoList = assignedMediumDtos;
        this.ctx = context;
        this.listener = assessmentListener;
        this.listListener = launchListListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.assessment_launch_list_item_row, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        AssignedMediumDto assignedMediumDto = assignedMediumDtoList.get(position);

        // The flag picks both text and icon. A learning-path item shows its learning-path title,
        // and any other item shows its channel name, matching the fields formAssignedDtoList fills
        // for each kind.
        boolean isLearningPath = assignedMediumDto.getIsLearningPath();
        if (isLearningPath) {
            viewHolder.txtMediumName.setText(assignedMediumDto.getLearningPathTitle());
            viewHolder.imgType.setImageResource(R.drawable.lp_pressed);
        } else {
            viewHolder.txtMediumName.setText(assignedMediumDto.getChannelName());
            viewHolder.imgType.setImageResource(R.drawable.single_folder);
        }

        // The click listener is reset on every bind and captures this bind's item, so a recycled
        // row launches the item it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Config.InternetConnectionCheck(ctx)) {
                    listListener.launchSelected(assignedMediumDto);
                } else {
                    Config.showNetworkAlert(ctx);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return assignedMediumDtoList.size();
    }


    /**
     * Looks up the two child views once per inflated row so that each bind only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtMediumName;
        private ImageView imgType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtMediumName = itemView.findViewById(R.id.txt_medium_name);
            imgType = itemView.findViewById(R.id.img_type);
        }
    }

    public interface LaunchListListener{
        public void launchSelected(AssignedMediumDto assignedMediumDto);
    }
}
