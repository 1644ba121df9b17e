/*
 * Binds a list of image URLs to a RecyclerView, one ImageView row per URL, with Picasso filling
 * each row as it is bound.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.infinitymodinstaller.furniture.R
import com.squareup.picasso.Picasso

/**
 * The gallery of a mod's pictures, one image per URL.
 */
class PicturesAdapter(private val urls: List<String>) : RecyclerView.Adapter<PicturesAdapter.PictureViewHolder>() {

    class PictureViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The cast needs item_picture's root to be an ImageView; any other root fails here with a
     * ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PictureViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_picture, parent, false) as ImageView)

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        /**
         * Picasso ties the request to this ImageView, so a recycled row's earlier load is replaced
         * by the new URL.
         */
        Picasso.get().load(urls[position]).into(holder.image)
    }

    override fun getItemCount() = urls.size
}
