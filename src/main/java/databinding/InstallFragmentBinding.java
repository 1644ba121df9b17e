/*
 * Groups the views of the install screen so the fragment looks each one up once and then reads
 * them as fields. These are the title, the mod name, image and description, the pictures list, the
 * installBtn, leftBtn and likeBtn buttons, and the progress bar with its text. Every field is
 * final and set only by the constructor.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_install that InstallFragment looks up.
 */
public final class InstallFragmentBinding {
    public final ConstraintLayout root;
    public final AppCompatButton installBtn;
    public final ImageButton leftBtn;
    public final ImageButton likeBtn;
    public final TextView modDescription;
    public final ImageView modImage;
    public final TextView modName;
    public final RecyclerView picturesRecyclerView;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView title;

    /**
     * Arguments are stored as given, in field order and with no null checks, so a view id that was
     * not found shows up only when its field is used.
     */
    public InstallFragmentBinding(ConstraintLayout root, AppCompatButton installBtn, ImageButton leftBtn,
            ImageButton likeBtn, TextView modDescription, ImageView modImage, TextView modName,
            RecyclerView picturesRecyclerView, ProgressBar progressBar, TextView progressText, TextView title) {
        this.root = root;
        this.installBtn = installBtn;
        this.leftBtn = leftBtn;
        this.likeBtn = likeBtn;
        this.modDescription = modDescription;
        this.modImage = modImage;
        this.modName = modName;
        this.picturesRecyclerView = picturesRecyclerView;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.title = title;
    }
}
