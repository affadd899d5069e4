/*
 * Shows a wallpaper collection screen. onCreate applies the theme, binds views, draws edge to
 * edge, attaches a WallpaperAdapter and launches a coroutine that fetches a manifest from the
 * server URL stored in default shared preferences. A successful fetch fills the adapter; a failure
 * shows a toast and finishes the activity. The fab click listeners and the back callback share
 * thumbnailView, backCallback and insetsController. animateExpandedWallpaper hides both fabs,
 * disables the back callback, restores the bar appearance, and animates expandedImageView to the
 * thumbnail's bounds, or simply hides it when no thumbnail is set.
 */
package dralalio.launcher.theming.wallpapers

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.WallpaperManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.preference.PreferenceManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.CollapseEndAction
import app.core.DialogPriority
import dralalio.launcher.theming.wallpapers.ExpandCallback
import app.core.ExpandCallbackSmall
import app.core.ExpandListener
import app.core.LightSystemBars
import app.core.NetworkClient
import app.core.WallpaperLayoutListener
import app.core.bounds
import dralalio.launcher.R
import dralalio.launcher.ui.RubberBandLayout
import dralalio.launcher.ui.LauncherTileState
import dralalio.launcher.util.ServerConnectionException
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import org.koin.android.ext.android.inject

class WallpaperCollectionActivity : LauncherTileState() {
	/**
	 * Returned as dialogPriority; it is the same value for every instance.
	 */
	private val collectionType = DialogPriority.NIAGARA_WALLPAPERS
	override lateinit var rootView: ViewGroup
	private val wallpaperManager by lazy { ContextCompat.getSystemService(this, WallpaperManager::class.java) }
	private val networkClient: NetworkClient by inject()

	lateinit var insetsController: WindowInsetsControllerCompat
	/**
	 * Captured once in onCreate and reapplied to both system bars each time the expanded wallpaper
	 * collapses.
	 */
	var isLightStatusBar = false
	lateinit var rubberBandLayout: RubberBandLayout
	lateinit var headerText: TextView
	lateinit var recyclerView: RecyclerView
	lateinit var progressBar: ContentLoadingProgressBar
	lateinit var adapter: WallpaperAdapter
	lateinit var currentWallpaper: WallpaperInfo
	lateinit var expandedImageView: ImageView
	lateinit var largeFab: FloatingActionButton
	lateinit var smallFab: FloatingActionButton
	/**
	 * When null, animateExpandedWallpaper skips the animation and only makes expandedImageView
	 * invisible.
	 */
	@JvmField var thumbnailView: ImageView? = null
	/**
	 * Created enabled by addCallback, so the first back press collapses instead of leaving;
	 * animateExpandedWallpaper disables it, so later presses use default handling.
	 */
	lateinit var backCallback: OnBackPressedCallback

	override val dialogPriority: DialogPriority
		get() = collectionType

	override val rootLayout: ViewGroup
		get() = rootView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The theme and overlay must be set before setContentView, or the layout inflates without
		// them.
		setTheme(themeProvider.theme)
		theme.applyStyle(R.style.WallpapersThemeOverlay, true)
		setContentView(R.layout.wallpapers_activity)
		rootView = findViewById(R.id.root_view)
		// The content draws under the system bars; WallpaperLayoutListener, set below, receives
		// the insets.
		WindowCompat.setDecorFitsSystemWindows(window, false)
		insetsController = WindowInsetsControllerCompat(window, window.decorView)
		// The flag mask keeps only the light-status bit, so this is true only when that bit is set
		// and LightSystemBars.enabled is true.
		isLightStatusBar =
			LightSystemBars.enabled && window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		rubberBandLayout = findViewById(R.id.rubber_band_layout)
		headerText = findViewById(R.id.header_text_view)
		recyclerView = findViewById(R.id.recycler_view)
		progressBar = findViewById(R.id.progress_bar)
		expandedImageView = findViewById(R.id.wallpaper_expanded)
		largeFab = findViewById(R.id.large_fab)
		smallFab = findViewById(R.id.small_fab)
		ViewCompat.setOnApplyWindowInsetsListener(rootLayout, WallpaperLayoutListener(this))

		recyclerView.apply {
			layoutManager = WallpaperLayoutManager(this@WallpaperCollectionActivity, rubberBandLayout)
			// The adapter is also kept in a field because loadWallpapers later calls submitList on
			// it.
			adapter = WallpaperAdapter(this@WallpaperCollectionActivity)
				.also { this@WallpaperCollectionActivity.adapter = it }
		}

		largeFab.setOnClickListener(ExpandCallback(1, this))
		smallFab.setOnClickListener(ExpandCallbackSmall(1, this))
		// lifecycleScope cancels the load when the activity is destroyed; loadManifest moves the
		// network work to the IO dispatcher.
		lifecycleScope.launch { loadWallpapers() }
		backCallback = onBackPressedDispatcher.addCallback(this) {
			animateExpandedWallpaper()
		}
	}

	override fun onWindowFocusChanged(hasFocus: Boolean) {
		super.onWindowFocusChanged(hasFocus)
		// The system bars are shown only while the window has focus.
		if (hasFocus) insetsController.show(WindowInsetsCompat.Type.systemBars())
		else insetsController.hide(WindowInsetsCompat.Type.systemBars())
	}

	fun animateExpandedWallpaper() {
		largeFab.hide()
		smallFab.hide()
		backCallback.isEnabled = false
		insetsController.isAppearanceLightStatusBars = isLightStatusBar
		insetsController.isAppearanceLightNavigationBars = isLightStatusBar
		thumbnailView?.let { thumbnail ->
			val view = expandedImageView
			// The first component supplies the left and top targets, the second is passed to
			// ExpandListener, and the third scales both axes equally.
			val (centerX, centerY, scale) = thumbnail.bounds(view)
			AnimatorSet().apply {
				playTogether(
					ObjectAnimator.ofFloat(view, View.X, centerX.left),
					ObjectAnimator.ofFloat(view, View.Y, centerX.top),
					ObjectAnimator.ofFloat(view, View.SCALE_X, scale),
					ObjectAnimator.ofFloat(view, View.SCALE_Y, scale)
				)
				addListener(ExpandListener(view, centerY, CollapseEndAction))
				interpolator = DecelerateInterpolator()
				duration = 250L
				start()
			}
		} ?: expandedImageView.run {
				// Without a thumbnail there is no target bounds, so the view is hidden at once.
				visibility = View.INVISIBLE
			}
	}

	private suspend fun loadWallpapers() {
		progressBar.show()
		val result = loadManifest()
		// A Result is either a success or a failure, so only one of these two branches runs.
		if (result.isSuccess) {
			val result1 = result.getOrThrow().wallpapers
			val map = result1.map { item -> WallpaperAdapter.WallpaperItem(item) }
			progressBar.hide()
			adapter.submitList(map)
		}

		if (result.exceptionOrNull() != null) {
			progressBar.hide()
			Toast.makeText(this, R.string.wallpapers_load_failed, Toast.LENGTH_LONG).show()
			// Ends the screen, because without a manifest it has nothing to show.
			finish()
		}
	}

	// Connection failures are returned as a failed Result instead of being thrown.
	private suspend fun loadManifest(): Result<WallpaperCollectionManifest> = try {
		// baseUrl is read inside this block, so a missing or unparsable setting becomes a failed
		// Result too. Exceptions other than ServerConnectionException still propagate.
		Result.success(withContext(Dispatchers.IO) {
			// The file name is added as one more path segment under the configured base URL.
			val url = baseUrl.newBuilder()
				.addPathSegment("manifest.json")
				.build()
			val request = Request.Builder()
				.url(url)
				.build()
			networkClient.fetch(
				request = request,
				deserializer = WallpaperCollectionManifest.Companion.serializer(),
			)
		})
	} catch (failure: ServerConnectionException) {
		Result.failure(failure)
	}

	/** The collection's server, a setting (no fixed host). */
	val baseUrl: HttpUrl
		get() = PreferenceManager.getDefaultSharedPreferences(this)
			.getString(getString(R.string.wallpapers_base_url_key), null)?.toHttpUrlOrNull()
			?: throw ServerConnectionException("no wallpaper server set", null)

	companion object
}
