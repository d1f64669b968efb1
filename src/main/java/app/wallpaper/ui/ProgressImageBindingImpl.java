/*
 * Binds a layout with a RelativeLayout root holding a progress bar and an image. The id table
 * fixes slot numbers, the constructor casts the slots to the base class fields and to its own root
 * field, and the dirty flag only records whether a rebind is pending because no data is bound.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import evtanor.ronaldowallpapers.R;

public class ProgressImageBindingImpl extends ProgressImageBinding  {

    /**
     * Progress bar is slot 1 and image slot 2; the root takes slot 0 without an entry.
     */
    public static final android.util.SparseIntArray sIdsToViewIds;
    static {
        sIdsToViewIds = new android.util.SparseIntArray();
        sIdsToViewIds.put(R.id.progressBar, 1);
        sIdsToViewIds.put(R.id.image, 2);
    }
    /**
     * Declared here because the base class has no root field.
     */
    public final RelativeLayout root;

    public ProgressImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots and no observable local fields.
        this(bindingComponent, root, 0, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sIdsToViewIds));
    }
    private ProgressImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, Object[] bindings) {
        // Note the order: the image comes from slot 2 and the progress bar from slot 1, the
        // reverse of their order in the id table.
        super(bindingComponent, root, localFieldCount
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.root = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping and then stores this binding on the root view under
        // the dataBinding id.
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flag so the first rebind runs once.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data; clearing the flag is the whole job.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts at -1 from its initializer, so it reads as pending even before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change triggers a rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value works here, since hasPendingBindings() only tests for zero and executeBindings() clears
            // everything.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
