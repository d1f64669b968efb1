/*
 * Shows a two-column grid of wallpapers whose source is picked by the integer stored under
 * RECENT_KEY. The dashboard loads both API lists, top shows the hits list, collections shows the
 * shuffled merged list, and favorites shows the repository's stored wallpapers. onCreateView wires
 * up the grid and calls loadWallpapers, and the refresh button and the swipe gesture call it
 * again; each run first drops this view's observers and then attaches new ones. The ViewModel is
 * shared across the activity, so the top and collections tabs observe LiveData that a dashboard
 * load replaces or feeds. Observers record the delivered list in wallpaperList, which onItemClick
 * sends to the full-screen screen.
 */
package app.recent

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.wallpaper.adapter.MixedListAdapter
import app.wallpaper.adapter.MixedListAdapter.ItemActionListener
import app.wallpaper.ui.RecentFragmentBinding
import app.model.Wallpaper
import app.volley.SpacingDecoration
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import evtanor.ronaldowallpapers.R
import evtanor.ronaldowallpapers.ui.fullscreen.FullScreenActivity
import java.lang.ref.WeakReference
import java.util.Collections

class RecentFragment : Fragment(), ItemActionListener {
    private lateinit var viewModel: RecentViewModel
    /**
     * Last list delivered by the active observer. onItemClick serializes it, so a click before any
     * delivery throws because the property is still uninitialized.
     */
    internal lateinit var wallpaperList: List<Wallpaper>

    /**
     * Tab selector, read from the arguments in onCreateView and compared against the companion
     * constants.
     */
    var recentKey: Int = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.recent_fragment, container, false)

        // Scoped to the activity rather than the fragment, so every tab in that activity shares
        // the same LiveData fields.
        viewModel = ViewModelProvider(activity!!).get(RecentViewModel::class.java)
        // Throws if the fragment was created without arguments; a bundle that lacks the key yields
        // 0, which is the dashboard tab.
        recentKey = arguments?.getInt(RECENT_KEY)!!
        val binding = RecentFragmentBinding.inflate(inflater, container, false)

        val mAdapter = MixedListAdapter(WeakReference(this))

        view.findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter


        view.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = GridLayoutManager(activity, 2)



        val itemDecoration: RecyclerView.ItemDecoration =
            SpacingDecoration(10)
        view.findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(itemDecoration)

        loadWallpapers(mAdapter, recentKey)
        view.findViewById<Button>(R.id.refresh).setOnClickListener(View.OnClickListener {
            loadWallpapers(mAdapter, recentKey)
        })

        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .setOnRefreshListener(
                SwipeRefreshLayout.OnRefreshListener {
                    loadWallpapers(mAdapter, recentKey)
                }
            )
        // After this, every change to the adapter scrolls the grid back to the first item.
        mAdapter.registerAdapterDataObserver(ScrollToTopObserver(this))

        return view
    }

    /**
     * Logs the click through the ViewModel, then opens the store listing in a separate task that
     * is kept out of history. If no app handles the market scheme, the web listing is opened
     * instead.
     */
    override fun onAdClick() {
        viewModel.recordAdClick()
        val uri =
            Uri.parse("market://details?id=" + "com.example.otherapp")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            (Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.otherapp")
                )
            )
        }
    }

    /**
     * Called from onCreateView, the refresh button and swipe-to-refresh with the same adapter, so
     * a reload must not leave earlier observers still delivering into it.
     */
    fun loadWallpapers(mAdapter: MixedListAdapter, recentKey: Int) {
        Log.d("arguments", recentKey.toString())
        // A reload replaces this view's observers instead of adding to them.
        for (liveData in listOf(viewModel.wallpaperListLiveData, viewModel.mergedWallpapers,
                viewModel.repository.allWallpapers, viewModel.hitsLiveData))
            liveData.removeObservers(viewLifecycleOwner)

        // The removal above reads the current fields, so it must run before they are reassigned
        // here; otherwise observers on the replaced objects would stay attached.
        if (RecentFragment.DASHBOARD_KEY == recentKey) {
            // The previous load stops feeding the shared list.
            viewModel.mergedWallpapers.removeSource(viewModel.wallpaperListLiveData)
            viewModel.hitsLiveData =
                viewModel.wallpaperApi.loadWallpapers("https://api.example/allhit/") as MutableLiveData<List<Wallpaper>>
            viewModel.wallpaperListLiveData =
                viewModel.wallpaperApi.loadWallpapers("https://api.example/all/")
            // Each result of the new all-list request is copied, shuffled and published as
            // mergedWallpapers for the collections tab.
            viewModel.mergedWallpapers.addSource(viewModel.wallpaperListLiveData,
                ShuffledListObserver(viewModel))

            // The dashboard itself shows the list in the order it was delivered.
            viewModel.wallpaperListLiveData.observe(viewLifecycleOwner, WallpaperListObserver(
                this@RecentFragment, mAdapter))
        }

        if (RecentFragment.COLLECTIONS_KEY == recentKey) {

            // Each emission is the same viewModel.wallpapers object, so the in-place shuffle here
            // also reorders the shared buffer. notifyDataSetChanged then forces a full redraw
            // after it.
            viewModel.mergedWallpapers.observe(viewLifecycleOwner, Observer<List<Wallpaper>> { value ->
                wallpaperList = value as ArrayList<Wallpaper>
                if (value.size > 0) Collections.shuffle(value)

                mAdapter.submitList(value)
                mAdapter.notifyDataSetChanged()
                updateEmptyState(value)
            })


        }
        // Attached for every tab, but only the favorites tab acts on emissions. It shows the
        // noFavLabel text instead of the animation used in updateEmptyState.
        viewModel.repository.allWallpapers.observe(viewLifecycleOwner,
            Observer<List<Wallpaper>> { value ->
            if (RecentFragment.FAVORITE_KEY == recentKey) {


                wallpaperList = value as List<Wallpaper>
                mAdapter.submitList(value)
                Log.d("hit", value.size.toString())
                requireView().findViewById<TextView>(R.id.noFavLabel).visibility =
                    if (value.isEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false

            }

        })
        if (RecentFragment.TOP_KEY == recentKey) {
            // Observes whichever hitsLiveData object exists at this moment. A later dashboard load
            // assigns a new object, and this tab sees it only after its own next reload.
            viewModel.hitsLiveData.observe(viewLifecycleOwner,
                WallpaperListObserver(
                    this@RecentFragment,
                    mAdapter
                )
            )

        }


    }

    /**
     * Passes the whole current list as JSON plus the tapped index, so position must index
     * wallpaperList in the same order the grid shows it.
     */
    override fun onItemClick(position: Int) {
        Log.d("clicked", "clicked")

        val intent = Intent(activity, FullScreenActivity::class.java)
        val gson = Gson()
        intent.putExtra("wallpaperList", gson.toJson(wallpaperList))
        intent.putExtra("position", position)
        startActivity(intent)
    }


    /**
     * Shared end of a load: it clears both loading indicators, then shows either the grid or a
     * looping no-connection animation.
     */
    internal fun updateEmptyState(wallpaperList: List<Wallpaper>) {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .isRefreshing = false
        if (wallpaperList.isEmpty()) {
            requireView().findViewById<LottieAnimationView>(R.id.animation).visibility =
                View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.animation)
                .setAnimation(R.raw.no_connection)
            // Cleared first so that repeated empty loads do not pile up listeners on the same
            // view.
            requireView().findViewById<LottieAnimationView>(R.id.animation).removeAllUpdateListeners()
            // The refresh button is revealed once the animation starts producing frames, not
            // immediately.
            requireView().findViewById<LottieAnimationView>(R.id.animation)
                .addAnimatorUpdateListener { animation ->
                    // The view may already be gone while the animation still runs
                    view?.findViewById<Button>(R.id.refresh)?.visibility = View.VISIBLE
                }
            requireView().findViewById<LottieAnimationView>(R.id.animation).repeatCount =
                ValueAnimator.INFINITE
            requireView().findViewById<LottieAnimationView>(R.id.animation).playAnimation()
        } else {
            requireView().findViewById<LottieAnimationView>(R.id.animation).visibility =
                View.GONE
            if (requireView().findViewById<View?>(R.id.refresh) != null) requireView().findViewById<Button>(R.id.refresh).visibility =
                View.GONE
        }

    }


    companion object {
        /**
         * Argument key for the tab selector; the four Int values below are the only ones
         * loadWallpapers acts on.
         */
        const val RECENT_KEY: String = "recent_key"
        const val DASHBOARD_KEY: Int = 0
        const val TOP_KEY: Int = 1
        const val COLLECTIONS_KEY: Int = 2
        const val FAVORITE_KEY: Int = 3
    }
}
