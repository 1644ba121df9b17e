/*
 * Shows one mod's detail screen, reading the mod from the shared companion field currentMod, which
 * must be set before the view is created. onCreateView wraps the required children in a binding
 * that lives until onDestroyView. onViewCreated then either styles the screen as locked premium
 * content with a premium click handler, or wires the install handler. Both paths fill in name,
 * description and pictures through bindModDetails. Listener objects built with this fragment drive
 * the screen afterwards through showProgress, showMessage, showToast and updateLikeButton.
 */
package com.app.infinitymodinstaller.ui

import adapters.PicturesAdapter
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.BackClickListener
import app.ui.callbacks.InstallActionClickListener
import app.ui.callbacks.LikeClickListener
import app.ui.callbacks.PremiumClickListener
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfo
import com.yandex.metrica.YandexMetrica
import databinding.InstallFragmentBinding
import java.io.File
import app.premium.PremiumHelper
import com.squareup.picasso.Picasso
import app.text.TextUtils2

class InstallFragment : Fragment() {
    /**
     * The binding is null outside the view lifetime, so every binding!! in this class throws if it
     * runs then.
     */
    @JvmField
    var binding: InstallFragmentBinding? = null
    val TAG = "InstallFragment"
    @JvmField
    var stage = 1

    /**
     * These start at 48 and 64. onViewCreated lowers them for premium users, and nothing here
     * raises them again for this instance.
     */
    var delayMs = 48L
    var offsetMs = 32L * 2
    @JvmField
    var downloadFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YandexMetrica.reportEvent(TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_install, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // cardView2 is only checked for presence and is not part of the binding.
        requireChild<CardView>(R.id.cardView2)
        // The root cast fails unless the layout root is a ConstraintLayout.
        binding = InstallFragmentBinding(
            view as ConstraintLayout,
            requireChild<AppCompatButton>(R.id.installBtn),
            requireChild<ImageButton>(R.id.leftBtn),
            requireChild<ImageButton>(R.id.likeBtn),
            requireChild<TextView>(R.id.modDescription),
            requireChild<ImageView>(R.id.modImage),
            requireChild<TextView>(R.id.modName),
            requireChild<RecyclerView>(R.id.picturesRecyclerView),
            requireChild<ProgressBar>(R.id.progressBar),
            requireChild<TextView>(R.id.progressText),
            requireChild<TextView>(R.id.title)
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.also {
            it.leftBtn.also {
                // The back button is wired before the null check, so it still works when there is
                // no mod to show.
                it.setOnClickListener(BackClickListener(this))
            }
            // Without a mod, only the error toast appears and the rest of the screen stays
            // unbound.
            if (currentMod == null) {
                val errorMsg = getString(R.string.mod_error)
                showToast(errorMsg)
                return
            }

            // premiumState must already hold a value, or !! throws. Premium users get halved
            // timings: 24 instead of 48 and 32 instead of 64, however often the view is made.
            if (PremiumHelper.premiumState.value!!) {
                delayMs = 24L
                offsetMs = 32L
            }

            // This is the locked case: content not marked free and a user who is not premium. Free
            // mods, and any mod for a premium user, take the install branch.
            if (!currentMod!!.freeContent && !PremiumHelper.premiumState.value!!) {
                /**
                Show "premium content"
                 */
                binding!!.also {
                    it.leftBtn.backgroundTintList = getPremiumTint()
                    it.title.backgroundTintList = getPremiumTint()
                    it.likeBtn.backgroundTintList = getPremiumTint()
                    it.installBtn.apply {
                        backgroundTintList = getPremiumTint()
                        setText(R.string.premium)
                    }
                }
                bindModDetails()
                binding!!.installBtn.setOnClickListener(PremiumClickListener(this@InstallFragment))
            } else {
                /**
                Free or Premium

                Show mod description
                 */
                bindModDetails()

                binding!!.installBtn.setOnClickListener(InstallActionClickListener(this@InstallFragment))
            }

            // This runs on each view creation, so the like tint matches currentMod.like whenever
            // the view is rebuilt.
            updateLikeButton()

            it.likeBtn.setOnClickListener(LikeClickListener(this@InstallFragment))
        }
    }

    private fun bindModDetails() {
        if (currentMod!!.media?.isNotEmpty() == true) {
            Picasso.get().load(currentMod!!.media).into(binding!!.modImage, null)
        }
        binding!!.modName.text = currentMod!!.title.rendered
        // Matches of IMG_REGEX are removed before the HTML is rendered. The picture list below is
        // built from the unstripped content.
        val html = TextUtils2.IMG_REGEX.replace(currentMod!!.content.rendered, "")
        binding!!.modDescription.text =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(html)
            }

        val rendered = currentMod!!.content.rendered
        // Any exception while matching becomes null, which, like an empty list, leaves the
        // pictures adapter unset.
        val resultPictures = try {
            val matcher = TextUtils2.URL_PATTERN.matcher(rendered)
            val list = arrayListOf<String>()
            while (matcher.find()) {
                // Each entry runs from the start of capture group 1 to the end of the whole match,
                // so text matched before group 1 is dropped.
                var text = rendered.substring(
                    matcher.start(1),
                    matcher.end()
                )
                if (!(text.startsWith("http://") || text.startsWith("https://"))) {
                    text = "https://$text"
                }
                list.add(text)
            }
            list
        } catch (e: Exception) {
            null
        }

        if (!resultPictures.isNullOrEmpty()) {
            binding!!.picturesRecyclerView.adapter = PicturesAdapter(resultPictures)
        }

        // This applies in both branches, so a locked mod without files also hides the premium
        // button.
        if (currentMod!!.packs.files.isEmpty()) {
            //GONE if there are no files
            binding!!.installBtn.visibility = View.GONE
        }
    }

    /**
     * Hides the progress views and reuses the install button as the message label, replacing its
     * previous text.
     */
    fun showMessage(message: String) {
        binding!!.apply {
            progressBar.visibility = View.GONE
            progressText.visibility = View.GONE
            installBtn.visibility = View.VISIBLE
            installBtn.text = message
        }
    }

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun getPremiumTint(): ColorStateList {
        return tintList
    }

    /**
     * The tint list is built once per fragment instance on first use, and requireContext means
     * that first use must happen while the fragment is attached.
     */
    private val tintList by lazy {
        ColorStateList.valueOf(
            ResourcesCompat.getColor(
                requireContext().resources,
                R.color.colorPremium, null
            )
        )
    }

    /**
     * Does the inverse of showMessage: swaps the button for the progress views and resets the bar
     * to 0.
     */
    fun showProgress() {
        binding!!.apply {
            progressBar.visibility = View.VISIBLE
            progressText.visibility = View.VISIBLE
            installBtn.visibility = View.GONE
            progressBar.setProgress(0)
        }
    }

    /**
     * Reads currentMod.like on every call, so it must be called again after that flag changes for
     * the icon tint to follow.
     */
    fun updateLikeButton() {
        if (currentMod!!.like) {
            binding!!.likeBtn.imageTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    R.color.black, null
                )
            )
        } else {
            binding!!.likeBtn.imageTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    R.color.like_btn, null
                )
            )
        }
    }

    companion object {
        /**
         * This field is shared by all instances and outlives any one fragment. Apart from the null
         * check in onViewCreated, every use here dereferences it with !!.
         */
        @JvmField
        var currentMod: ModInfo? = null
    }
}
