package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.app.infinitymodinstaller.items.ModInfo;
import com.app.infinitymodinstaller.items.ModInfoList;
import com.app.infinitymodinstaller.ui.UserLikeFragment;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.my.target.g0_2;
import com.my.target.u4_2;

import app.adapters.ModAdapter;
import app.databinding.UserLikeFragmentBinding;
import app.intrinsics.ParamChecks;
import app.mediacodec.CodecUtil;

import androidx.lifecycle.Observer;

/**
 * One class serves three callbacks, and target's type depends on the one used: UserLikeFragment
 * for onChanged, Format for getScore, u4_2 for a. Any other type throws ClassCastException.
 */
public final class LikedModsObserver implements Observer, CodecUtil.ScoreProvider, g0_2.b_2 {
    public final Object target;

    public LikedModsObserver(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        UserLikeFragment userLikeFragment = (UserLikeFragment) this.target;
        ModInfoList modInfoList = (ModInfoList) obj;
        ParamChecks.checkNotNullParameter(userLikeFragment, "this$0");
        ParamChecks.checkNotNullExpressionValue(modInfoList, "it");
        // Only liked mods are shown. The received list is left unchanged.
        ModInfoList likedMods = new ModInfoList();
        for (ModInfo modInfo : modInfoList) {
            if (modInfo.getLike()) {
                likedMods.add(modInfo);
            }
        }
        // The empty view shows only while no mod is liked. The adapter is still set when the list
        // is empty.
        UserLikeFragmentBinding binding = userLikeFragment.binding;
        ParamChecks.checkNotNull(binding);
        binding.emptyView.setVisibility(likedMods.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new ModAdapter(likedMods, new ModSelectListener(userLikeFragment)));
    }

    @Override
    public final int getScore(Object obj) {
        Format format = (Format) this.target;
        try {
            // Scores 1 if the format is supported, 0 if it is not, and -1 if the codec query
            // fails.
            return ((MediaCodecInfo) obj).isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException unused) {
            return -1;
        }
    }

    @Override // com.my.target.g0_2.b_2
    public final void a(Context context) {
        u4_2.a((u4_2) this.target, context);
    }
}
