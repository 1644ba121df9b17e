/*
 * Holds the root and the two child views of the liked-mods screen, each set once by the
 * constructor. The fields are final, so a recreated view needs a new binding.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of user_like_fragment that UserLikeFragment keeps.
 */
public final class UserLikeFragmentBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    public UserLikeFragmentBinding(ConstraintLayout root, RecyclerView recyclerView, TextView emptyView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
