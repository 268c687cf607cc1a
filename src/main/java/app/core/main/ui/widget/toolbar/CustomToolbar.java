/*
 * A support Toolbar subclass whose constructor only passes its context and attributes to the
 * parent.
 */
package app.core.main.ui.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class CustomToolbar extends Toolbar {
    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
