/*
 * Shows the liked-mods screen. It builds its binding by hand in onCreateView and clears it in
 * onDestroyView. It observes ModState.modInfoList so that LikedModsObserver can fill the list.
 */
package com.app.infinitymodinstaller.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.UserLikeFragmentBinding
import app.install.ModState
import app.ui.callbacks.LikedModsObserver
import com.app.infinitymodinstaller.furniture.R

/**
 * Lists the mods the user liked.
 */
class UserLikeFragment : Fragment() {
    @JvmField
    var binding: UserLikeFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.user_like_fragment, container, false)
        binding = UserLikeFragmentBinding(
            view as ConstraintLayout,
            view.findViewById<RecyclerView>(R.id.recyclerView),
            view.findViewById<TextView>(R.id.emptyView)
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ties updates to this view's lifetime, and a recreated
        // view registers a fresh observer.
        ModState.modInfoList.observe(viewLifecycleOwner, LikedModsObserver(this))
    }
}
