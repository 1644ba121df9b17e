/*
 * Toggles the like flag of the current mod and refreshes the like button. The change is mirrored
 * in the shared ModState.likedModIds set, and the whole set is then saved as JSON under the key
 * "LIKE" in the activity's private preferences. The JSON is written with Gson using the set's
 * runtime class, and a null set is written as JSON null.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.app.infinitymodinstaller.items.ModInfo;
import com.app.infinitymodinstaller.ui.InstallFragment;

import app.ads.AdManager;
import app.install.ModState;
import app.intrinsics.ParamChecks;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Set;

public final class LikeClickListener implements View.OnClickListener {
    public final InstallFragment fragment;

    public LikeClickListener(InstallFragment installFragment) {
        this.fragment = installFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InstallFragment installFragment = this.fragment;
        ParamChecks.checkNotNullParameter(installFragment, "this$0");
        AdManager.INSTANCE.showInterstitial(installFragment.requireActivity());
        ModInfo modInfo = InstallFragment.currentMod;
        // currentMod must be set before the click, or this check fails.
        ParamChecks.checkNotNull(modInfo);
        modInfo.setLike(!modInfo.getLike());
        installFragment.updateLikeButton();
        Activity activity = installFragment.requireActivity();
        // The set follows the flag that was just toggled; adding an id already present, or
        // removing one that is absent, leaves the set unchanged.
        if (modInfo.getLike()) {
            ModState.likedModIds.add(modInfo.getId());
        } else {
            ModState.likedModIds.remove(modInfo.getId());
        }
        // getPreferences gives a file private to this activity.
        SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Gson converter = new Gson();
        Set<Integer> likedModIds = ModState.likedModIds;
        String json;
        if (likedModIds == null) {
            StringWriter writer = new StringWriter();
            try {
                converter.newJsonWriter(writer).nullValue();
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        } else {
            // Passing the runtime class makes Gson serialize the concrete set, giving a JSON array
            // of the ids.
            Class type = likedModIds.getClass();
            StringWriter writer = new StringWriter();
            try {
                converter.toJson(likedModIds, type, converter.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        edit.putString("LIKE", json);
        // apply writes in the background and reports no failure, unlike commit.
        edit.apply();
    }
}
