package app.wallpaper.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import evtanor.ronaldowallpapers.R;

public class ProgressImageBindingImpl extends ProgressImageBinding  {

    public static final android.util.SparseIntArray sIdsToViewIds;
    static {
        sIdsToViewIds = new android.util.SparseIntArray();
        sIdsToViewIds.put(R.id.progressBar, 1);
        sIdsToViewIds.put(R.id.image, 2);
    }
    public final RelativeLayout root;

    public ProgressImageBindingImpl(g.l.d bindingComponent, View root) {
        // Three slots: 0 the root layout, 1 the progress bar, 2 the image, as mapped above.
        this(bindingComponent, root, 0, ViewDataBinding.a(bindingComponent, root, 3, sIdsToViewIds));
    }
    private ProgressImageBindingImpl(g.l.d bindingComponent, View root, int localFieldCount, Object[] bindings) {
        // The image comes from index 2 and the progress bar from 1, following the superclass
        // parameter order.
        super(bindingComponent, root, localFieldCount
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(g.l.g.a.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void a() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean c() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value works here, since c() only tests for zero and a() clears
            // everything.
            mDirtyFlags = 2;
        }
        d();
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
