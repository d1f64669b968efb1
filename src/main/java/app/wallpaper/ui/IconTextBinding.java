/*
 * Holds direct references to the icon, root layout and text views of one layout so callers can
 * reach them without lookups.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    public final ImageView icon;
    public final RelativeLayout root;
    public final TextView text;

    /**
     * The view references are fixed at construction; the other three arguments go straight to
     * ViewDataBinding.
     */
    public IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, RelativeLayout root, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.root = root;
        this.text = text;
    }
}
