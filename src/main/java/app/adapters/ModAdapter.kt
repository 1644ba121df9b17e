/*
 * Shows a list of mods in a RecyclerView and reports which one the user tapped. Each bound row
 * takes its text from the mod's rendered title. It loads the media URL through Picasso when there
 * is one. It also attaches a click listener that passes that row's mod to the
 * ModInfoSelectionListener given at construction.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfo
import com.squareup.picasso.Picasso

/**
 * A row per mod with its title and image; a click hands the mod to the listener.
 */
class ModAdapter(
    private val mods: List<ModInfo>,
    private val listener: ModInfoSelectionListener
) : RecyclerView.Adapter<ModAdapter.ModViewHolder>() {

    /**
     * Implemented by the list's host and called on the main thread from a row's click.
     */
    interface ModInfoSelectionListener {
        fun onModSelected(selectedMod: ModInfo)
    }

    class ModViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.modImage)
        val name: TextView = view.findViewById(R.id.modName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ModViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mod, parent, false))

    override fun onBindViewHolder(holder: ModViewHolder, position: Int) {
        val mod = mods[position]
        holder.name.text = mod.title.rendered
        // Picasso rejects an empty path, so a null or empty media value skips the load.
        if (!mod.media.isNullOrEmpty()) {
            Picasso.get().load(mod.media).into(holder.image)
        }
        // The listener is set again on every bind, so a recycled row reports the mod now at its
        // position and not the one it showed before.
        holder.itemView.setOnClickListener { listener.onModSelected(mod) }
    }

    override fun getItemCount() = mods.size
}
