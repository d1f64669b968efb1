/*
 * Binds one Wallpaper to a card holding an image, a hit-count text and an eye icon. setWallpaper
 * stores the item, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock, and when either bit is set it loads
 * the thumbnail into the image with Picasso.
 */
package app.wallpaper.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.squareup.picasso.Picasso;

import evtanor.ronaldowallpapers.R;

public class WallpaperItemBindingImpl extends WallpaperItemBinding {

    /**
     * Only hits (slot 2) and eye (slot 3) are listed; the card (slot 0) and image (slot 1) have no
     * entry here.
     */
    public static final android.util.SparseIntArray sIdsToViewIds;
    static {
        sIdsToViewIds = new android.util.SparseIntArray();
        sIdsToViewIds.put(R.id.hits, 2);
        sIdsToViewIds.put(R.id.eye, 3);
    }
    public final androidx.cardview.widget.CardView cardView;

    public WallpaperItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: card, image, hits and eye.
        this(bindingComponent, root, 0, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sIdsToViewIds));
    }
    private WallpaperItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, Object[] bindings) {
        super(bindingComponent, root, localFieldCount
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // The image and card tags are cleared after mapping before this binding is stored on the
        // root view.
        this.image.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 0x2, so the first executeBindings loads the thumbnail even before any wallpaper
        // is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock, so a setWallpaper during the
            // load sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.Wallpaper wallpaper = this.wallpaper;
        java.lang.String wallpaperThumbnailUrl = null;

        // 0x3 covers both the wallpaper bit and the invalidate-all bit; for example setWallpaper
        // alone gives 0x1, and 0x1 & 0x3 is nonzero, so the URL is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (wallpaper != null) {
                    // read wallpaper.thumbnailUrl
                    wallpaperThumbnailUrl = wallpaper.thumbnailUrl;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // load the thumbnail, relative to the base URL, into the image
            String baseUrl = this.image.getContext().getString(R.string.base_url);
            // The stored URL is a path joined to the base_url string resource, so a change in the
            // resource changes every thumbnail's source.
            Picasso.get().load(baseUrl + wallpaperThumbnailUrl).into(this.image, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initializer sets all bits, so a pending rebind is reported until the first
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true; 
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable 1 is the wallpaper; no other variable is bound here.
        if (variableId == 1) {
            // The cast fails with ClassCastException for a non-Wallpaper value passed under id 1.
            setWallpaper((app.model.Wallpaper) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The Wallpaper is not observed field by field; only a new setWallpaper call triggers a
        // reload.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which still falls within the 0x3 mask and forces
            // a reload.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wallpaper
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void setWallpaper(app.model.Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so both reasons survive until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the wallpaper variable that setVariable accepts.
        notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it here, so several changes before the
        // next pass trigger one load.
        super.requestRebind();
    }
}
