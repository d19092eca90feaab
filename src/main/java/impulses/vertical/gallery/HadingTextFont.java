/*
 * A text view that loads the Aller_Bd.ttf font from assets as its typeface. The font is set only
 * when the view is built with XML attributes; the code-only constructor keeps the default font.
 * The styled attributes are obtained and recycled without any value being read.
 */
package impulses.vertical.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class HadingTextFont extends AppCompatTextView {
    public HadingTextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public HadingTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HadingTextFont(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Aller_Bd.ttf");
            setTypeface(myTypeface);
            a.recycle();
        }
    }
}
