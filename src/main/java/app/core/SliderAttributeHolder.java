package app.core;

import android.util.AttributeSet;

import dralalio.launcher.R;

public final class SliderAttributeHolder {

    public final SliderHost host;
    public final int styleAttr;
    public final AttributeSet attrs;

    /**
     * The style attribute is fixed to sliderStyle, so callers supply only the host and the
     * attribute set.
     */
    public SliderAttributeHolder(SliderHost host, AttributeSet attributeSet) {
        this.host = host;
        this.attrs = attributeSet;
        this.styleAttr = R.attr.sliderStyle;
    }
}
