package app.core;

import com.airbnb.lottie.LottieAnimationView;
import dralalio.launcher.R;
import kotlin.jvm.functions.Function0;

/** Finds a purchase sheet's animation view when it is first needed. */
public final class LottieViewLoader implements Function0<LottieAnimationView> {
    public final PurchaseSheet sheet;

    public LottieViewLoader(PurchaseSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public LottieAnimationView invoke() {
        // Reads rootView at call time, so it must run after the sheet's rootView is set.
        return sheet.rootView.findViewById(R.id.animation_view);
    }
}
