/*
 * Binds the recent screen's layout, a RelativeLayout root holding a swipe-to-refresh container, a
 * list, a progress bar, an animation view, a label and a refresh button. The id table gives each
 * child a slot, the constructor casts the slots into the base class fields in the order its
 * constructor expects, and the dirty flag only records a pending rebind because nothing is bound
 * from data.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import evtanor.ronaldowallpapers.R;

public class RecentFragmentBindingImpl extends RecentFragmentBinding {

    /**
     * Six child ids fill slots 1 to 6; the root RelativeLayout is slot 0 and has no entry.
     */
    public static final android.util.SparseIntArray sIdsToViewIds;
    static {
        sIdsToViewIds = new android.util.SparseIntArray();
        sIdsToViewIds.put(R.id.swipeToRefresh, 1);
        sIdsToViewIds.put(R.id.recyclerview, 2);
        sIdsToViewIds.put(R.id.progress, 3);
        sIdsToViewIds.put(R.id.animation, 4);
        sIdsToViewIds.put(R.id.noFavLabel, 5);
        sIdsToViewIds.put(R.id.refresh, 6);
    }
    public final RelativeLayout root;

    public RecentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root plus six children; no observable local fields.
        this(bindingComponent, root, 0, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sIdsToViewIds));
    }
    private RecentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: animation is slot 4,
        // label 5, progress 3, list 2, button 6 and swipe container 1.
        super(bindingComponent, root, localFieldCount
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // The root RelativeLayout is kept in this class's own field.
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping and stores this binding on the root view under the
        // dataBinding id.
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets a pending flag so the first rebind runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views take data, so executing only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true because the initializer sets -1 and the constructor sets 1; false only
            // after executeBindings.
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
        // No observable fields exist, so a change never asks for a rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Flag value 1 marks pending work until executeBindings() clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
