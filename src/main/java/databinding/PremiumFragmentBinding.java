/*
 * Keeps the premium screen's views as final fields set once by the constructor. CountdownObserver
 * writes the sale timer text through saleTimer. Since the fields cannot be reassigned, a new
 * binding is built whenever the fragment makes a new view.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_premium that PremiumFragment keeps.
 */
public final class PremiumFragmentBinding {
    public final ConstraintLayout root;
    public final AppCompatButton continueBtn;
    public final TextView details;
    public final TextView noBtn;
    public final TextView saleTimer;
    public final TextView trialPeriod;

    public PremiumFragmentBinding(ConstraintLayout root, AppCompatButton continueBtn, TextView details,
            TextView noBtn, TextView saleTimer, TextView trialPeriod) {
        this.root = root;
        this.continueBtn = continueBtn;
        this.details = details;
        this.noBtn = noBtn;
        this.saleTimer = saleTimer;
        this.trialPeriod = trialPeriod;
    }
}
