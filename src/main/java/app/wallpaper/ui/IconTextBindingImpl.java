/*
 * Binds a layout made of a RelativeLayout root holding an icon and a text view. The id table fixes
 * the binding slots, the constructor fills the base class's view fields from those slots, and
 * dirty-flag handling only tracks whether a rebind is pending, since the layout binds no data.
 */
package app.wallpaper.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import evtanor.ronaldowallpapers.R;

public class IconTextBindingImpl extends IconTextBinding  {

    /**
     * Maps each child view id to its slot in the bindings array; slot 0, the root, has no entry
     * here.
     */
    public static final android.util.SparseIntArray sIdsToViewIds;
    static {
        sIdsToViewIds = new android.util.SparseIntArray();
        sIdsToViewIds.put(R.id.icon, 1);
        sIdsToViewIds.put(R.id.text, 2);
    }

    public IconTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots (root, icon, text) and no observable local fields.
        this(bindingComponent, root, 0, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sIdsToViewIds));
    }
    private IconTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, Object[] bindings) {
        // Slot 0 is the root RelativeLayout, slot 1 the icon and slot 2 the text, matching the id
        // table.
        super(bindingComponent, root, localFieldCount
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's own tag once mapping is done, then stores this binding on the root
        // view under the dataBinding id so it can be found from the view.
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty so the first rebind runs and clears the flag.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are bound from data, so executing only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // No observable fields exist, so a change never needs a rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings() report pending work until executeBindings() clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
