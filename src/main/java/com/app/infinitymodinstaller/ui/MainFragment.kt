/*
 * Shows the mod list screen. onCreateView checks the required children and keeps the RecyclerView
 * in a binding, and onViewCreated passes updates from ModState.modInfoList to a ModInfoObserver
 * built with this fragment.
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
import com.app.infinitymodinstaller.furniture.R
import com.yandex.metrica.YandexMetrica
import databinding.MainFragmentBinding
import app.install.ModState
import modlist.ModInfoObserver

class MainFragment : Fragment() {
    var binding: MainFragmentBinding? = null
    val TAG = "MainFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YandexMetrica.reportEvent(TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.main_fragment, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val recyclerView = requireChild<RecyclerView>(R.id.recyclerView)
        // The title is only checked for presence and is not stored in the binding.
        requireChild<TextView>(R.id.title)
        binding = MainFragmentBinding(
            view as ConstraintLayout,
            recyclerView
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops the fragment from holding on to the destroyed view
        // hierarchy.
        binding = null
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /**
        Update the screen when changes happens
         */
        ModState.modInfoList
            .observe(viewLifecycleOwner, ModInfoObserver(this@MainFragment))

    }
}
