package com.obsania.lpdetails;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.R;

/**
 * TextView that cuts long text and appends a clickable "Show more" / "Show less" toggle. The cut
 * length comes from the first ExpandableTextView attribute, or 200 characters when that attribute
 * is absent.
 */
public class ReadMoreText extends AppCompatTextView {
    private static final int DEFAULT_TRIM_LENGTH = 200;
    private static final String ELLIPSIS = "...";
    private static final String SHOW_MORE="Show more";
    private  static final String SHOW_LESS="Show less";

    private CharSequence originalText;
    private CharSequence trimmedText;
    private TextView.BufferType bufferType;
    private boolean trim = true;
    private int trimLength;
    /**
     * Not read anywhere in this class.
     */
    CharSequence tempOriginal;

    /**
     * Built in the constructor. The display path uses the clickable field below instead.
     */
    private ReadMoreClickableSpan viewMoreSpan;

    public ReadMoreText(Context context) {
        this(context,null);
    }

    public ReadMoreText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Index 0 is the first attribute declared in the ExpandableTextView styleable.
        this.trimLength = a.getInt(0, DEFAULT_TRIM_LENGTH);
        // The TypedArray must be recycled after reading so the pooled instance can be reused.
        a.recycle();

        viewMoreSpan = new ReadMoreClickableSpan();
    }

    //Shows the trimmed or the full text depending on the current state

    private void setText() {
        // Calls super directly. Calling the public setText(CharSequence, BufferType) here would
        // recompute the trimmed text and recurse.
        super.setText(getDisplayableText(), bufferType);
    }

    //Returns the text which is displayed based on operation keyword in current TextView object

    private CharSequence getDisplayableText() {
        return trim ? trimmedText : originalText;
    }


    //Add the ReadMore or ReadLess text action to the TextView

    public void setText(CharSequence text, BufferType type) {
        // originalText must be assigned before getTrimmedText runs, because getTrimmedText checks
        // the length of originalText, not its argument.
        originalText = text;
        trimmedText = getTrimmedText(text);
        bufferType = type;
        setText();
    }

  //Toggles between the trimmed and the full text
     ClickableSpan clickable  = new ClickableSpan() {
        public void onClick(View v) {
            try {
                // Only flips which of the two cached texts is shown. Nothing is recomputed on
                // toggle.
                trim = !trim;
                setText();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    //Builds the trimmed text with "Show more", or keeps the text as it is when it is short enough
    private CharSequence getTrimmedText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            SpannableStringBuilder ssb;
            // Keeps trimLength + 1 characters. For example, with trimLength 200 and a
            // 250-character text, 201 characters are kept, followed by "..." and "Show more".
            ssb = new SpannableStringBuilder(text, 0, trimLength + 1)
                    .append(ELLIPSIS)
                    .append(SHOW_MORE);
            // The span covers only the trailing label, so taps on the body text do nothing.
            ssb.setSpan(clickable, ssb.length() - SHOW_MORE.length(), ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ssb;

        } else {
            return text;
        }
    }

   //Returns the original Text which is set from source
    public CharSequence getOriginalText() {
        return originalText;
    }

    //Sets the maximum allowed TextView text length after which trimming operation will be performed.
     //trim length in number of characters
    public void setTrimLength(int trimLength) {
        // The trimmed text is rebuilt from the stored original. The current trim state is kept.
        this.trimLength = trimLength;
        trimmedText = getTrimmedText(originalText);
        setText();
    }

    //Returns the maximum allowed TextView text length after which trimming operation will be performed
    public int getTrimLength() {
        return trimLength;
    }

    private CharSequence addClickableSpan(SpannableStringBuilder s, CharSequence trimmedText) {
        s.setSpan(viewMoreSpan, s.length() - trimmedText.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;
    }

    //Creates a clickable span for the operation keyword in trimmed TextView
    private class ReadMoreClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            trim = !trim;
            setText();
        }
    }
}
