/*
 * Runs the splash screen. It starts a load task tied to the view and an interstitial ad load at
 * the same time, and both paths end in onLoadFinished. The handedOver flag makes only the first of
 * those calls count. navigateNext later leaves the splash according to PremiumHelper's premium
 * state. The binding exists only from onCreateView to onDestroyView.
 */
package com.app.infinitymodinstaller.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ads.AdManager
import app.premium.PremiumHelper
import app.ui.callbacks.SplashCheckLambda
import app.ui.callbacks.SplashLoadTask
import app.ui.callbacks.SplashPermissionCallback
import com.app.infinitymodinstaller.furniture.R
import databinding.SplashFragmentBinding
import kotlinx.coroutines.launch

/**
 * The first screen: its bar fills while the first ad loads, and whichever ends first hands over.
 */
class SplashFragment : Fragment() {
    var binding: SplashFragmentBinding? = null
    var isAdLoaded = false
    /**
     * Set by the first onLoadFinished, so later calls return at once.
     */
    private var handedOver = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.splash_fragment, container, false)
        binding = SplashFragmentBinding(view as ConstraintLayout, view.findViewById<ProgressBar>(R.id.progressBar))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view lifecycle scope cancels this coroutine when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SplashLoadTask(this@SplashFragment) }
        AdManager.loadYandexInterstitial(requireContext(), SplashPermissionCallback(this))
    }

    companion object {
        /**
         * Hands over once: a premium user goes straight on, anyone else past an interstitial.
         */
        fun onLoadFinished(fragment: SplashFragment) {
            if (fragment.handedOver) return
            fragment.handedOver = true
            // premiumState must already hold a value; !! throws if it is still unset.
            SplashCheckLambda(fragment).invoke(PremiumHelper.premiumState.value!!)
        }

        /**
         * Leaves the splash for good: the premium screen for a free user, the mod list for a
         * premium one.
         */
        fun navigateNext(fragment: SplashFragment) {
            // A fragment that is no longer added has no NavController to use, so the call is
            // dropped.
            if (!fragment.isAdded) return
            val next = if (PremiumHelper.premiumState.value!!) R.id.mainFragment else R.id.premiumFragment
            // Popping up to the splash inclusively removes it from the back stack, so Back never
            // returns here.
            fragment.findNavController().navigate(
                next, null, NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
            )
        }
    }
}
