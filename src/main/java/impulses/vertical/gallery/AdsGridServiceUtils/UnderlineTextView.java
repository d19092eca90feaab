/*
 * Text view that ORs the underline flag into its paint flags when it is built, keeping any flags
 * already set. It has only the constructor used for layout inflation.
 */
package impulses.vertical.gallery.AdsGridServiceUtils;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text is underlined.
 */
public class UnderlineTextView extends AppCompatTextView {

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
