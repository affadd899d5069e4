/*
 * Shows WallpaperInfo entries as tiles of a ListAdapter. Each bind sets the name label and loads
 * the thumbnail with Coil from the activity's baseUrl joined with the item's thumb. When the load
 * succeeds, the drawable goes to applyWallpaperColors. A click opens the preview through
 * WallpaperPreviewLambda, and DiffUtil matches items by path.
 */
package dralalio.launcher.theming.wallpapers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import coil.load
import kotlinx.coroutines.launch
import dralalio.launcher.R

/** The collection's list: one tile a wallpaper, its thumbnail with its name on it. */
class WallpaperAdapter(@JvmField val activity: WallpaperCollectionActivity) :
    ListAdapter<WallpaperAdapter.WallpaperItem, WallpaperAdapter.ViewHolder>(Diff) {

    /**
     * Wraps one WallpaperInfo; its data-class equality, which areContentsTheSame relies on,
     * compares the wrapped info.
     */
    data class WallpaperItem(@JvmField val info: WallpaperInfo)

    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.wallpaper_item, parent, false)
    ) {
        @JvmField val thumbnail: ImageView = itemView.findViewById(R.id.wallpaper_thumbnail)
        val label: TextView = itemView.findViewById(R.id.wallpaper_label)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.label.text = item.info.name
        // The label takes its colours from the thumbnail once it has loaded.
        holder.thumbnail.load(activity.baseUrl.toString() + item.info.thumb) {
            // The colouring is launched in the activity's lifecycleScope, so it is dropped once
            // the activity is destroyed.
            listener(onSuccess = { _, result -> activity.lifecycleScope.launch { holder.applyWallpaperColors(result.drawable) } })
        }
        // The item is looked up at click time through bindingAdapterPosition, so after later list
        // updates the click opens the item the tile shows now.
        holder.itemView.setOnClickListener { WallpaperPreviewLambda(this, holder).invoke(it, getItem(holder.bindingAdapterPosition)) }
    }

    private object Diff : DiffUtil.ItemCallback<WallpaperItem>() {
        /**
         * Identity is the path: an item with the same path but a new name or thumb counts as a
         * content change and rebinds that tile instead of replacing it.
         */
        override fun areItemsTheSame(oldItem: WallpaperItem, newItem: WallpaperItem) = oldItem.info.path == newItem.info.path
        override fun areContentsTheSame(oldItem: WallpaperItem, newItem: WallpaperItem) = oldItem == newItem
    }
}
