/*
 * Holds direct references to a layout's image and progress bar for callers.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressImageBinding extends ViewDataBinding {
    public final ImageView image;
    public final ProgressBar progressBar;

    /**
     * Both views are fixed at construction; the rest goes to ViewDataBinding.
     */
    public ProgressImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.progressBar = progressBar;
    }
}
