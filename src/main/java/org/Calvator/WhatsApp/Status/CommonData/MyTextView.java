/*
 * A TextView that marks itself selected as soon as it is created, which marquee scrolling
 * requires, so the text scrolls without focus.
 */
package org.Calvator.WhatsApp.Status.CommonData;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        isInEditMode();
        // Selected so that marquee text scrolls
        this.setSelected(true);
    }
}
