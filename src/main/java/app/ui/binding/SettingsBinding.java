/*
 * Holds a settings screen's root, its title container, five item rows and a Material switch, the
 * views callers attach handlers to or read state from. The caller resolves every view and hands
 * them to the constructor, which keeps only these references.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstItem;

  @NonNull
  public final ConstraintLayout fourthItem;

  @NonNull
  public final ConstraintLayout lastItem;

  @NonNull
  public final ConstraintLayout secondItem;

  @NonNull
  public final ConstraintLayout thirdItem;

  /**
   * Checked state is read and changed through this reference, and the class adds no listener of
   * its own.
   */
  @NonNull
  public final SwitchMaterial toggle;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Arguments are positional and many share the ConstraintLayout or TextView type, so passing
   * firstItem where secondItem belongs still compiles and silently wires the wrong row. The field
   * assignments below also follow a different order from this parameter list.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView textView7,
      @NonNull CardView baseItem2, @NonNull LinearLayout itemIcon1, @NonNull ConstraintLayout item1,
      @NonNull TextView textView6, @NonNull ConstraintLayout firstItem, @NonNull TextView textView5,
      @NonNull ConstraintLayout secondItem, @NonNull TextView config, @NonNull ConstraintLayout thirdItem,
      @NonNull TextView disclaimer, @NonNull ImageView disclaimerIcon,
      @NonNull CardView baseItem3, @NonNull LinearLayout itemIcon2, @NonNull ConstraintLayout item3,
      @NonNull TextView cgu, @NonNull ConstraintLayout fourthItem, @NonNull TextView textView, @NonNull ConstraintLayout item2,
      @NonNull SwitchMaterial toggle, @NonNull TextView textView3, @NonNull ConstraintLayout item4,
      @NonNull TextView textView4, @NonNull ConstraintLayout item5, @NonNull TextView version,
      @NonNull CardView baseItem, @NonNull LinearLayout itemIcon, @NonNull ConstraintLayout item,
      @NonNull TextView textView2, @NonNull ConstraintLayout lastItem, @NonNull TextView version1) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.toggle = toggle;
    this.lastItem = lastItem;
  }
}
