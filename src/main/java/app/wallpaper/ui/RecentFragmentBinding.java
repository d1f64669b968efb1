package app.wallpaper.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;

import evtanor.ronaldowallpapers.R;

/**
 * Exposes the six views of the recent_fragment layout as fields; subclasses resolve them from the
 * inflated view tree.
 */
public abstract class RecentFragmentBinding extends ViewDataBinding {
    public final LottieAnimationView animation;
    public final TextView noFavLabel;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    public final Button refresh;
    public final SwipeRefreshLayout swipeToRefresh;

    /**
     * Parameter order differs from the binding array order, so a subclass must map each index to
     * the matching parameter.
     */
    public RecentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animation, TextView noFavLabel, ProgressBar progress, RecyclerView recyclerView, Button refresh, SwipeRefreshLayout swipeToRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animation = animation;
        this.noFavLabel = noFavLabel;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.refresh = refresh;
        this.swipeToRefresh = swipeToRefresh;
    }



    /**
     * Inflates the recent_fragment layout and returns its binding, using the default binding component.
     *
     * @param inflater to use to inflate all views in the hierarchy.
     * @param root optional ViewGroup to inflate this hierarchy into.
     * @param attachToRoot whether to attach the inflated hierarchy to root.
     * @return The newly created binding.
     */
    public static RecentFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // The cast assumes recent_fragment inflates to this binding type; any other type throws
        // ClassCastException.
        return (RecentFragmentBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.recent_fragment, root, attachToRoot);
    }
}
