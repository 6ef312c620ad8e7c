/*
 * Shows a graded assessment as a RecyclerView list, one row per AssessmentResultModel in the list
 * given to the constructor. Each row takes its icon, question colour and explanation visibility
 * from the model's correctness flag, and whether the correct answer shows from its show-answer
 * flag. The answer text depends on the question type: type 2 gets True/False wording, other types
 * get HTML-parsed answer strings. The adapter keeps a reference to the caller's list and reads it
 * on every bind.
 */
package com.meldeto;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.model.AssessmentResultModel;
import com.utils.Utils;

import java.util.ArrayList;

public class AssessmentResultAdapter extends RecyclerView.Adapter<AssessmentResultAdapter.ViewHolder> {

    /**
     * Shared with the caller; a null list gives a count of zero, but binding and view-type lookups
     * index it directly.
     */
    ArrayList<AssessmentResultModel> assessmentResultArrayList;
    /**
     * Used only to resolve colour resources while binding.
     */
    Context context;

    public AssessmentResultAdapter(Context ctxt, ArrayList<AssessmentResultModel> assessmentResultModelList) {
        this.context = ctxt;
        this.assessmentResultArrayList = assessmentResultModelList;
    }

    /**
     * Looks up the five row views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView question , sltd_answer , crt_answer , explanation;
        ImageView status_icon;
        public ViewHolder(View v) {
            super(v);
            status_icon = (ImageView) v.findViewById(R.id.answer_status);
            question = (TextView) v.findViewById(R.id.asmnt_question);
            sltd_answer = (TextView) v.findViewById(R.id.asmnt_sltd_ans);
            crt_answer = (TextView) v.findViewById(R.id.asmnt_crt_ans);
            explanation = (TextView) v.findViewById(R.id.asmnt_expl);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both cases inflate the same row layout, so the view type does not change how a row
        // looks.
        switch (viewType)
        {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assessment_result_list_items, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assessment_result_list_items, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AssessmentResultAdapter.ViewHolder holder,final int position) {
        // Both answer lines are reset to one colour on every bind, because recycled rows would
        // otherwise keep their earlier state.
        holder.sltd_answer.setTextColor(context.getResources().getColor(R.color.asmnt_sltd_ansr));
        holder.crt_answer.setTextColor(context.getResources().getColor(R.color.asmnt_sltd_ansr));
        // A correctness value of "0" (compared ignoring case) marks a wrong answer and gets the
        // cross icon and red question; any other value is treated as correct.
        if(assessmentResultArrayList.get(holder.getAdapterPosition()).getSelectedAnswerIsCorrect().equalsIgnoreCase("0")) {
            holder.status_icon.setImageResource(R.drawable.wrong_ans);
            holder.sltd_answer.setVisibility(View.VISIBLE);
            holder.crt_answer.setVisibility(View.VISIBLE);
            holder.question.setTextColor(context.getResources().getColor(R.color.rsa_red));
        }
        else {
            holder.question.setTextColor(context.getResources().getColor(R.color.asmnt_crt_qt));
            holder.status_icon.setImageResource(R.drawable.success_tick);
            holder.sltd_answer.setVisibility(View.VISIBLE);
            holder.crt_answer.setVisibility(View.VISIBLE);
        }
        // The explanation shows only when it is non-null, non-empty and the answer was wrong; a
        // correct answer hides it even when one exists.
        if(assessmentResultArrayList.get(holder.getAdapterPosition()).getExplaination()!=null&&assessmentResultArrayList.get(holder.getAdapterPosition()).getExplaination().length()!=0) {
            if (assessmentResultArrayList.get(holder.getAdapterPosition()).getSelectedAnswerIsCorrect().equalsIgnoreCase("0")) {
                holder.explanation.setVisibility(View.VISIBLE);
            } else
                holder.explanation.setVisibility(View.GONE);
        }
        else{
            holder.explanation.setVisibility(View.GONE);
        }
        holder.question.setText(assessmentResultArrayList.get(holder.getAdapterPosition()).getQuestion());
        // The question type must be a decimal integer string, or parseInt throws
        // NumberFormatException and the bind stops.
        int questiontype = Integer.parseInt(assessmentResultArrayList.get(holder.getAdapterPosition()).getQuestionType());
        // This overrides the VISIBLE set above, so the correct-answer line appears only when the
        // show-answer flag is true, whether or not the answer was right.
        if(assessmentResultArrayList.get(position).getShowAnswer()==true)
            holder.crt_answer.setVisibility(View.VISIBLE);
        else
            holder.crt_answer.setVisibility(View.GONE);
        // Type 2 is true/false: responses "1" and "0" map to True and False. Any other selected
        // value except "-1" leaves crt_answer with the text of a recycled row.
        if(questiontype==2) {
            // In each selected case, a correct response of "1" reads True and any other value
            // reads False. For example, selected "1" with correct "0" gives "Selected Answer :
            // True" and "Correct Answer : False".
            if(assessmentResultArrayList.get(holder.getAdapterPosition()).getSelectedAnswerResponse().equalsIgnoreCase("1")) {
                holder.sltd_answer.setText("Selected Answer : True");
                if(assessmentResultArrayList.get(holder.getAdapterPosition()).getCorrectAnswerResponse().equalsIgnoreCase("1"))
                        holder.crt_answer.setText("Correct Answer : True");
                else
                    holder.crt_answer.setText("Correct Answer : False");
            }
            else if(assessmentResultArrayList.get(holder.getAdapterPosition()).getSelectedAnswerResponse().equalsIgnoreCase("0")) {
                holder.sltd_answer.setText("Selected Answer : False");
                if(assessmentResultArrayList.get(holder.getAdapterPosition()).getCorrectAnswerResponse().equalsIgnoreCase("1"))
                    holder.crt_answer.setText("Correct Answer : True");
                else
                    holder.crt_answer.setText("Correct Answer : False");
            }
            else if(assessmentResultArrayList.get(holder.getAdapterPosition()).getSelectedAnswerResponse().equalsIgnoreCase("-1")) {
                // A selection of "-1" still writes the correct answer, so that line has current
                // text whenever the show-answer flag makes it visible.
                holder.sltd_answer.setText("No Answer Selected");
                if(assessmentResultArrayList.get(holder.getAdapterPosition()).getCorrectAnswerResponse().equalsIgnoreCase("1"))
                    holder.crt_answer.setText("Correct Answer : True");
                else
                    holder.crt_answer.setText("Correct Answer : False");
            }

        }
        else {
            // Only literal backslash-n pairs are removed, not newline characters. Concatenating
            // the parsed HTML with a String keeps only its plain text, so tags are dropped and
            // entities are decoded.
            holder.sltd_answer.setText("Selected Answer : " + Html.fromHtml(Utils.removeLastIndex(assessmentResultArrayList.get(holder.getAdapterPosition()).getSelectedAnswerResponse().replace("\\n", ""))));
            holder.crt_answer.setText("Correct Answer : " + Html.fromHtml(assessmentResultArrayList.get(holder.getAdapterPosition()).getCorrectAnswerResponse().replace("\\n", "")));
        }
        // This is set on every bind whatever the visibility, replacing text left by a recycled
        // row.
        holder.explanation.setText(assessmentResultArrayList.get(holder.getAdapterPosition()).getExplaination());
}
    @Override
    public int getItemCount() {
        return assessmentResultArrayList == null ? 0 : assessmentResultArrayList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A non-null entry passes instanceof and yields 0. Only a null entry yields 1, and
        // onCreateViewHolder treats that the same as 0.
        if (assessmentResultArrayList.get(position) instanceof AssessmentResultModel) {
            return 0;
        } else
            return 1;
    }
}
