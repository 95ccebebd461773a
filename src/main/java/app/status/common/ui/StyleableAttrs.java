package app.status.common.ui;

import org.Calvator.WhatsApp.Status.R;

/**
 * The attribute sets of the app's controls, from res/values/attrs.xml.
 */
public class StyleableAttrs {
    // 0 duration, 1 color, 2 colorAlt, 3 colorHigh, 4 colorLow, 5 stroke inset, 6 round join, 7 animate colour
    public static final int[] ExpandIconView = R.styleable.ExpandIconView;
}
