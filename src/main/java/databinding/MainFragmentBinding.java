/*
 * Keeps the main screen's root layout and its mod list, each set once; ModInfoObserver puts the
 * adapter on recyclerView.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of main_fragment that MainFragment keeps.
 */
public final class MainFragmentBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;

    public MainFragmentBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
