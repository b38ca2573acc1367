/*
 * Exposes the children of the limited-time offer dialog layout as typed final fields, so callers
 * reach them without their own lookups. The two inflate overloads turn the layout resource into a
 * view tree, optionally add it to a parent, and pass the root on to bind. bind resolves
 * thirty-three descendants by resource ID in a fixed order and stops at the first one that is
 * absent. It then either builds the binding through the private constructor or throws a
 * NullPointerException naming that ID. Once built, the binding holds nothing but these references,
 * and getRoot returns the tree's root.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;

public final class DialogLimitedTimeOfferLayoutBinding implements ViewBinding {
  /**
   * Root of the view tree; bind casts the view it receives to LinearLayoutCompat, so a layout with
   * another root type fails there with ClassCastException.
   */
  private final LinearLayoutCompat rootView;

  /**
   * Field order follows the constructor's parameters, which is not the order in which bind looks
   * the views up.
   */
  public final RelativeLayout layoutBanner;

  public final RelativeLayout layoutCard1;

  public final RelativeLayout layoutCard2;

  public final LinearLayoutCompat layoutItem1;

  public final LinearLayoutCompat layoutItem2;

  public final LinearLayoutCompat layoutItem3;

  public final RelativeLayout layoutTimer;

  /**
   * The five icons, four progress bars and eight count labels are each numbered by suffix, and
   * bind looks up each group in ascending order.
   */
  public final AppCompatImageView imageIcon1;

  public final AppCompatImageView imageIcon2;

  public final AppCompatImageView imageIcon3;

  public final AppCompatImageView imageIcon4;

  public final AppCompatImageView imageIcon5;

  public final ContentLoadingProgressBar progressBar1;

  public final ContentLoadingProgressBar progressBar2;

  public final ContentLoadingProgressBar progressBar3;

  public final ContentLoadingProgressBar progressBar4;

  public final TextView textCount1;

  public final TextView textCount2;

  public final TextView textCount3;

  public final TextView textCount4;

  public final TextView textCount5;

  public final TextView textCount6;

  public final TextView textCount7;

  public final TextView textCount8;

  public final TextView textDiscount;

  public final TextView textLabel;

  public final TextView textOldPrice;

  public final TextView textPrice;

  public final TextView textTop;

  /**
   * This class sets no click listener on this view or on any other; it only holds the reference.
   */
  public final AppCompatImageView ivClose;

  /**
   * Three TextViews for the weekly, monthly and yearly values; bind looks them up last, so their
   * absence is reported only when every earlier view was found.
   */
  public final TextView tvPriceDelWeekly;

  public final TextView tvPriceDelMonthly;

  public final TextView tvPriceDelYearly;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   * With thirty-four parameters of repeating types, a swapped argument still compiles, so a new
   * view must be matched by name in both this parameter list and the call in bind.
   */
  private DialogLimitedTimeOfferLayoutBinding(LinearLayoutCompat rootView,
      RelativeLayout layoutBanner, RelativeLayout layoutCard1, RelativeLayout layoutCard2,
      LinearLayoutCompat layoutItem1, LinearLayoutCompat layoutItem2,
      LinearLayoutCompat layoutItem3, RelativeLayout layoutTimer, AppCompatImageView imageIcon1,
      AppCompatImageView imageIcon2, AppCompatImageView imageIcon3, AppCompatImageView imageIcon4,
      AppCompatImageView imageIcon5, ContentLoadingProgressBar progressBar1,
      ContentLoadingProgressBar progressBar2, ContentLoadingProgressBar progressBar3,
      ContentLoadingProgressBar progressBar4, TextView textCount1, TextView textCount2,
      TextView textCount3, TextView textCount4, TextView textCount5, TextView textCount6,
      TextView textCount7, TextView textCount8, TextView textDiscount, TextView textLabel,
      TextView textOldPrice, TextView textPrice, TextView textTop, AppCompatImageView ivClose, TextView tvPriceDelWeekly, TextView tvPriceDelMonthly, TextView tvPriceDelYearly) {
    this.rootView = rootView;
    this.layoutBanner = layoutBanner;
    this.layoutCard1 = layoutCard1;
    this.layoutCard2 = layoutCard2;
    this.layoutItem1 = layoutItem1;
    this.layoutItem2 = layoutItem2;
    this.layoutItem3 = layoutItem3;
    this.layoutTimer = layoutTimer;
    this.imageIcon1 = imageIcon1;
    this.imageIcon2 = imageIcon2;
    this.imageIcon3 = imageIcon3;
    this.imageIcon4 = imageIcon4;
    this.imageIcon5 = imageIcon5;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.progressBar4 = progressBar4;
    this.textCount1 = textCount1;
    this.textCount2 = textCount2;
    this.textCount3 = textCount3;
    this.textCount4 = textCount4;
    this.textCount5 = textCount5;
    this.textCount6 = textCount6;
    this.textCount7 = textCount7;
    this.textCount8 = textCount8;
    this.textDiscount = textDiscount;
    this.textLabel = textLabel;
    this.textOldPrice = textOldPrice;
    this.textPrice = textPrice;
    this.textTop = textTop;
    this.ivClose = ivClose;
    this.tvPriceDelWeekly = tvPriceDelWeekly;
    this.tvPriceDelMonthly = tvPriceDelMonthly;
    this.tvPriceDelYearly = tvPriceDelYearly;
  }

  /**
   * Returns the concrete LinearLayoutCompat, narrowing the View return type of ViewBinding, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from one and is not attached;
   * the caller adds it, for example as a dialog's content view.
   */
  @NonNull
  public static DialogLimitedTimeOfferLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static DialogLimitedTimeOfferLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters for the root from
    // it. Attachment is always false here because attaching would make inflate return the parent,
    // and bind needs the root itself.
    View root = inflater.inflate(R.layout.dialog_limited_time_offer_layout, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same result as attaching inside LayoutInflater, while
      // root keeps pointing at the layout's own root view.
      parent.addView(root);
    }
    // bind runs after the add, so if a child is missing the exception is thrown with the root
    // already in the parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. ViewBindings.findChildViewById searches
   * the descendants of rootView, and a reused ID resolves to the first match that search reaches.
   */
  @NonNull
  public static DialogLimitedTimeOfferLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup leaves this labelled block through break, with id still set to the ID
    // just tried. The block's only normal exit is the return, so the code after it runs only for a
    // missing view.
    missingId: {
      // Lookup order decides which ID is reported when several are absent: if both text_top and
      // iv_close were missing, the message names text_top, since it is checked first.
      id = R.id.text_top;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      RelativeLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_old_price;
      TextView textOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOldPrice == null) {
        break missingId;
      }

      id = R.id.text_discount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.image_icon_1;
      AppCompatImageView imageIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1 == null) {
        break missingId;
      }

      id = R.id.image_icon_2;
      AppCompatImageView imageIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon2 == null) {
        break missingId;
      }

      id = R.id.image_icon_3;
      AppCompatImageView imageIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon3 == null) {
        break missingId;
      }

      id = R.id.image_icon_4;
      AppCompatImageView imageIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon4 == null) {
        break missingId;
      }

      id = R.id.image_icon_5;
      AppCompatImageView imageIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon5 == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.layout_timer;
      RelativeLayout layoutTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimer == null) {
        break missingId;
      }

      id = R.id.layout_item_1;
      LinearLayoutCompat layoutItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem1 == null) {
        break missingId;
      }

      id = R.id.layout_item_2;
      LinearLayoutCompat layoutItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem2 == null) {
        break missingId;
      }

      id = R.id.layout_item_3;
      LinearLayoutCompat layoutItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem3 == null) {
        break missingId;
      }

      id = R.id.layout_card_1;
      RelativeLayout layoutCard1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard1 == null) {
        break missingId;
      }

      id = R.id.layout_card_2;
      RelativeLayout layoutCard2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard2 == null) {
        break missingId;
      }

      id = R.id.progress_bar_1;
      ContentLoadingProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progress_bar_2;
      ContentLoadingProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progress_bar_3;
      ContentLoadingProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.progress_bar_4;
      ContentLoadingProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.text_count_1;
      TextView textCount1 = ViewBindings.findChildViewById(rootView, id);
      if (textCount1 == null) {
        break missingId;
      }

      id = R.id.text_count_2;
      TextView textCount2 = ViewBindings.findChildViewById(rootView, id);
      if (textCount2 == null) {
        break missingId;
      }

      id = R.id.text_count_3;
      TextView textCount3 = ViewBindings.findChildViewById(rootView, id);
      if (textCount3 == null) {
        break missingId;
      }

      id = R.id.text_count_4;
      TextView textCount4 = ViewBindings.findChildViewById(rootView, id);
      if (textCount4 == null) {
        break missingId;
      }

      id = R.id.text_count_5;
      TextView textCount5 = ViewBindings.findChildViewById(rootView, id);
      if (textCount5 == null) {
        break missingId;
      }

      id = R.id.text_count_6;
      TextView textCount6 = ViewBindings.findChildViewById(rootView, id);
      if (textCount6 == null) {
        break missingId;
      }

      id = R.id.text_count_7;
      TextView textCount7 = ViewBindings.findChildViewById(rootView, id);
      if (textCount7 == null) {
        break missingId;
      }

      id = R.id.text_count_8;
      TextView textCount8 = ViewBindings.findChildViewById(rootView, id);
      if (textCount8 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_price_del_weekly;
      TextView tvPriceDelWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDelWeekly == null) {
        break missingId;
      }

      id = R.id.tv_price_del_monthly;
      TextView tvPriceDelMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDelMonthly == null) {
        break missingId;
      }

      id = R.id.tv_price_del_yearly;
      TextView tvPriceDelYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDelYearly == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups returned a view; the cast of rootView happens
      // here, after the children were found.
      return new DialogLimitedTimeOfferLayoutBinding((LinearLayoutCompat) rootView, layoutBanner,
          layoutCard1, layoutCard2, layoutItem1, layoutItem2, layoutItem3, layoutTimer, imageIcon1,
          imageIcon2, imageIcon3, imageIcon4, imageIcon5, progressBar1, progressBar2, progressBar3,
          progressBar4, textCount1, textCount2, textCount3, textCount4, textCount5, textCount6,
          textCount7, textCount8, textDiscount, textLabel, textOldPrice, textPrice, textTop, ivClose, tvPriceDelWeekly, tvPriceDelMonthly, tvPriceDelYearly);
    }
    // The name has the form "package:id/entry", for example "com.ixtafen.number.draw:id/text_top".
    // The message therefore identifies the layout child rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // id here is always the ID of the lookup that returned null, because every path into this code
    // comes through a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
