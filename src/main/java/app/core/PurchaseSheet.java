/*
 * Base for bottom sheets that use the simple purchase layout. The constructor combines its
 * arguments with a defaults bit mask to settle the header, content, button and animation, and
 * looks up the four text views. bindViews later applies these values, showing each view only when
 * it has something to display.
 */
package app.core;

import kotlin.Lazy;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

import com.airbnb.lottie.LottieAnimationView;

public abstract class PurchaseSheet extends BottomSheetBase {
  public final CharSequence contentText;
  public final TextView contentView;
  public final TextView headerView;
  public final CharSequence headerText;
  public final Lazy lottieView;
  public final PurchaseButton primaryButton;
  public final TextView primaryButtonView;
  public final TextView secondaryButtonView;
  public final boolean showAnimation;

  public static final class PurchaseButton {
    public final int textResId;
    public final TwoArgFunction<PurchaseSheet, View, UnitValue> onClick;
    
    /**
     * The wildcard callback is cast to the field's exact type so bindViews can call it with this
     * sheet and the clicked view.
     */
    public PurchaseButton(int i, TwoArgFunction<? super PurchaseSheet, ? super View, UnitValue> function) {
      this.textResId = i;
      this.onClick = (TwoArgFunction<PurchaseSheet, View, UnitValue>) function;
    }
  }
  
  public PurchaseSheet(SheetHost host, DataSource ajy, int i, int i2, String text, PurchaseButton purchaseButton, boolean z, int defaults) {
    super(host, ajy, R.layout.purchase_sheet_simple);
    // each set bit of defaults replaces the matching argument by its default value
    if ((defaults & 4) != 0) {
      i = 0;
    }
    if ((defaults & 8) != 0) {
      i2 = 0;
    }
    // The header is read from resource i only when bit 0x10 is set and i is non-zero; otherwise it
    // stays null. For example, 152 includes 0x10, so a title id yields its text.
    this.headerText = (defaults & 0x10) != 0 && i != 0 ? host.getContext().getText(i) : null;
    // With 0x20 set, the content comes from resource i2, or null when i2 is zero; otherwise the
    // passed text is used unchanged.
    this.contentText = (defaults & 0x20) != 0 ? (i2 != 0 ? host.getContext().getText(i2) : null) : text;
    this.primaryButton = (defaults & 0x40) != 0 ? null : purchaseButton;
    this.showAnimation = (defaults & 0x80) != 0 ? false : z;
    this.headerView = (TextView) rootView.findViewById(R.id.header_text_view);
    this.contentView = (TextView) rootView.findViewById(R.id.content_text_view);
    this.primaryButtonView = (TextView) rootView.findViewById(R.id.button_primary);
    this.secondaryButtonView = (TextView) rootView.findViewById(R.id.button_secondary);
    // The Lottie view is looked up only on the first getValue, which happens only when the
    // animation is shown.
    this.lottieView = LazyFactory.create(3, new LottieViewLoader(this));
  }
  
  @Override
  public void bindViews() {
    boolean z;
    TextView textView = this.primaryButtonView;
    PurchaseButton purchaseButton = this.primaryButton;
    if (purchaseButton != null) {
      textView.setText(context.getText(purchaseButton.textResId));
      textView.setOnClickListener(new TextClickListener(purchaseButton, this, textView));
      z = true;
    } else {
      z = false;
    }
    // Visibility 0 is VISIBLE and 8 is GONE, so a sheet without a button leaves no space for it.
    textView.setVisibility(z ? 0 : 8);
    CharSequence charSequence = this.headerText;
    // A null header and an empty header both hide the header view.
    boolean z2 = (charSequence == null || charSequence.length() == 0) ? false : true;
    this.headerView.setVisibility(z2 ? 0 : 8);
    if (z2) {
      this.headerView.setText(this.headerText);
    }
    CharSequence charSequence2 = this.contentText;
    boolean z5 = charSequence2 == null || charSequence2.length() == 0;
    boolean z3 = z5 ^ true;
    this.contentView.setVisibility(z3 ? 0 : 8);
    if (z3) {
      this.contentView.setText(this.contentText);
    }
    // The animation view is only ever made visible here; it is never hidden by this method.
    if (this.showAnimation) {
      ((LottieAnimationView) this.lottieView.getValue()).setVisibility(0);
    }
  }
}
