/*
 * Keeps the splash screen's root and progress bar; SplashFragment builds it from the inflated root
 * cast to ConstraintLayout.
 */
package databinding;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of splash_fragment that SplashFragment keeps.
 */
public final class SplashFragmentBinding {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;

    public SplashFragmentBinding(ConstraintLayout root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }
}
