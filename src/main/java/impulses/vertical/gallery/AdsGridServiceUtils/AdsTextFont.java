/*
 * A text view that switches its typeface to a fixed font file from the assets folder when it is
 * inflated from XML with attributes. Built in code with only a Context, it keeps the default
 * typeface.
 */
package impulses.vertical.gallery.AdsGridServiceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import impulses.vertical.gallery.R;

public class AdsTextFont extends AppCompatTextView {
    public AdsTextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public AdsTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AdsTextFont(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // The styled attributes are obtained and recycled, but no value is read from them; the
            // font file name below is fixed.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);
            String fontName = "Typo_Quik_Bold_Demo.otf";
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),fontName);
            setTypeface(typeface);
              a.recycle();
        }
    }
}
