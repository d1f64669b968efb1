/*
 * Holds a wallpaper list item's views and the Wallpaper it shows; subclasses load the view content
 * when setWallpaper is called.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.Wallpaper;

public abstract class WallpaperItemBinding extends ViewDataBinding {
    public final ImageView eye;
    public final TextView hits;
    public final ImageView image;
    /**
     * The currently bound item, which may be null until setWallpaper is called.
     */
    public Wallpaper wallpaper;

    public WallpaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView eye, TextView hits, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eye = eye;
        this.hits = hits;
        this.image = image;
    }

    /**
     * Implementations store the item and schedule a rebind that updates the views.
     */
    public abstract void setWallpaper(Wallpaper wallpaper);

}
