/*
 * Base for the subscription paywall screens: it sets up the full-screen window, connects to
 * billing, loads an optional promotional top image and reacts to purchase and restore results.
 * Subclasses supply the window styling, button layout and price loading. onCreate calls
 * setupWindow before any content view exists, and subclasses must call loadTopPicture after
 * binding views, since it both creates billingManager and writes to mVipTopPic. A confirmed
 * purchase or a found subscription marks the app subscribed and closes the screen.
 */
package com.cyroren.colour.modules.vip;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.App;
import com.cyroren.colour.ad.base.CatchActivity;
import com.cyroren.colour.data.config.vip.TopPicCache;
import com.cyroren.colour.firebase.FirebaseBitmapLoader;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.solvino.billingv3.BillingManager;
import me.solvino.billingv3.QueryListener;

@Deprecated
public abstract class VipActivity extends CatchActivity implements PurchasesUpdatedListener, QueryListener {
  /**
   * Filled in by the view binding; the image load writes the downloaded bitmap here.
   */
  ImageView mVipTopPic;

  protected BillingManager billingManager;
  protected CompositeDisposable disposables = new CompositeDisposable();

  void closeBtnClose() {
    finish();
  }

  /**
   * Creates the billing connection with this activity as both purchase and query listener, then
   * loads the banner off the main thread.
   */
  protected void loadTopPicture() {
    billingManager = new BillingManager(this, this, this);
    billingManager.startConnection();
    disposables.add(Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
      final TopPicCache cache = new TopPicCache();
      // When the cache is disabled the source returns without emitting or completing, so nothing
      // is shown.
      if (!cache.isEnabled()) {
        return;
      }
      final long now = System.currentTimeMillis();
      // Outside the picture's active period there is nothing to show
      if (cache.getStartTime() != 0 && (now < cache.getStartTime() || now >= cache.getEndTime() + 24 * 3600 * 1000L)) {
        emitter.onComplete();
        return;
      }
      // Loading runs on the io scheduler and the bitmap is delivered on the main thread, where
      // setting the image view is allowed.
      emitter.onNext(FirebaseBitmapLoader.loadBitmap(cache.getPicture(VipActivity.this)));
    }).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(bitmap -> mVipTopPic.setImageBitmap(bitmap),
        Throwable::printStackTrace,
        () -> {}));

    setupButtons();
  }

  protected abstract void setupWindow();

  protected abstract void setupButtons();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setupWindow();
  }

  protected abstract void loadPrices();

  @Override
  public void onDestroy() {
    // Disposing after super stops any pending image delivery from reaching the destroyed view.
    billingManager.destroy();
    super.onDestroy();
    disposables.dispose();
  }

  /**
   * Restores an existing subscription: any returned subscription marks the app subscribed and
   * closes the screen, an empty list clears the flag, and a query error only shows a network
   * message.
   */
  void recovery() {
    final Context context = this;
    Toast.makeText(context, R.string.try_recovery, Toast.LENGTH_SHORT).show();
    billingManager.subscribeSubscriptions(list -> {
      if (list.size() > 0) {
        App.getInstance().setSubscribed(true);
        Toast.makeText(context, R.string.subscribed_already, Toast.LENGTH_LONG).show();
        finish();
      } else {
        Toast.makeText(context, R.string.subscription_null, Toast.LENGTH_SHORT).show();
        App.getInstance().setSubscribed(false);
      }
    }, error -> {
      Toast.makeText(context, R.string.network_is_not_connection, Toast.LENGTH_SHORT).show();
    });
  }

  @Override
  public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchasesList) {
    // Only response code 0 with at least one purchase counts; any other result leaves the screen
    // open with no message.
    if (responseCode == 0 && purchasesList != null && purchasesList.size() > 0) {
      Toast.makeText(this, R.string.subscribed_successful, Toast.LENGTH_LONG).show();
      App.getInstance().setSubscribed(true);
      MobclickAgent.onEvent(this, "app_sub_vip");
      finish();
    }
  }

  @Override
  public void onQueried(List<Purchase> purchaseList) {
    // Prices are fetched only when no purchase is already owned; an owned one closes the screen
    // instead.
    if (purchaseList == null || purchaseList.isEmpty()) {
      loadPrices();
    } else {
      App.getInstance().setSubscribed(true);
      Toast.makeText(this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
      finish();
    }
  }
}
