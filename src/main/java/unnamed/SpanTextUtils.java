package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Text made of segments in different colours.
 */
public final class SpanTextUtils {

    private SpanTextUtils() {
    }

    /**
     * Sets texts[0] + texts[1] + … on the view, segment i drawn in colors[i]. Null or empty
     * segments are left out. Both arrays must have the same length.
     */
    public static void setColoredTexts(TextView textView, String[] texts, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.length; i++) {
            if (TextUtils.isEmpty(texts[i])) {
                continue;
            }
            int start = builder.length();
            builder.append(texts[i]);
            builder.setSpan(new ForegroundColorSpan(colors[i]), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }
}
