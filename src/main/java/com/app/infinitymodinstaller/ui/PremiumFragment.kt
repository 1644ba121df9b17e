/*
 * Runs the premium offer screen. onCreateView resolves the required children, keeps five of them
 * in a binding and connects PremiumHelper. onViewCreated subscribes observers for premium state,
 * product details and the sale countdown, intercepts back presses and wires the decline button.
 * The countdown state lives in CountdownState, outside the fragment, so it carries across fragment
 * instances.
 */
package com.app.infinitymodinstaller.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import callbacks.CountdownObserver
import app.ui.callbacks.PremiumBackCallback
import app.ui.callbacks.PremiumFragmentClickListener
import callbacks.PremiumStateObserver
import com.app.infinitymodinstaller.furniture.R
import com.yandex.metrica.YandexMetrica
import databinding.PremiumFragmentBinding
import observers.SkuDetailsObserver
import app.premium.CountdownState
import app.premium.PremiumHelper
import app.premium.RefreshCountdownTimer

class PremiumFragment : Fragment() {
    var binding: PremiumFragmentBinding? = null
    val TAG = "PremiumFragment"
    /**
     * This is a snapshot of the premium state taken when the fragment is constructed. It is null
     * if that state has no value yet, and it does not follow later changes.
     */
    var isPremium: Boolean? = PremiumHelper.premiumState.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YandexMetrica.reportEvent(TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_premium, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val continueBtn = requireChild<AppCompatButton>(R.id.continueBtn)
        val details = requireChild<TextView>(R.id.details)
        requireChild<TextView>(R.id.featureOne)
        requireChild<TextView>(R.id.featureThree)
        requireChild<TextView>(R.id.featureTwo)
        requireChild<ImageView>(R.id.logo)
        val noBtn = requireChild<TextView>(R.id.noBtn)
        val saleTimer = requireChild<TextView>(R.id.saleTimer)
        val trialPeriod = requireChild<TextView>(R.id.trialPeriod)
        requireChild<TextView>(R.id.trialPeriodDescription)

        binding = PremiumFragmentBinding(
            view as ConstraintLayout,
            continueBtn,
            details,
            noBtn,
            saleTimer,
            trialPeriod
        )

        // The connection starts each time a view is created, before the observers subscribe in
        // onViewCreated.
        PremiumHelper.connect(requireContext())

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PremiumHelper.premiumState.observe(viewLifecycleOwner, PremiumStateObserver(this))

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PremiumBackCallback(this))
        binding!!.noBtn.setOnClickListener(PremiumFragmentClickListener(this))

        PremiumHelper.skuDetails
            .observe(viewLifecycleOwner, SkuDetailsObserver(this))

        // The shared running flag lets only one timer start, even across recreated views. A new
        // timer starts from CountdownState.remainingMillis.
        if (!CountdownState.running) {
            CountdownState.running = true
            RefreshCountdownTimer(CountdownState.remainingMillis).start()
        }

        // The view only reads the shared remainingSeconds, so a recreated screen shows ticks from
        // the timer that is already running.
        CountdownState.remainingSeconds.observe(viewLifecycleOwner, CountdownObserver(this))
    }

    fun navigateToMain() {
        // Returns early when the fragment is not attached, because findNavController then has no
        // host to resolve.
        if (!isAdded) return

        // Popping premiumFragment inclusively removes this screen first, so going back from the
        // main screen does not return here.
        findNavController().popBackStack(R.id.premiumFragment, true)
        findNavController().navigate(R.id.mainFragment, null)
    }
}
