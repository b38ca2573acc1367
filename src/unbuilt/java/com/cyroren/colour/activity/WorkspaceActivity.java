/*
 * Lists saved works from the WorkModel table, newest date first, in a two-column grid, and shows
 * an empty view when there are none. Tapping a work records its position and opens one shared
 * DeleteDialog. Confirming removes that item from the adapter's data. onResume refreshes the last
 * tapped item and may show a one-time rating dialog driven by the "First_start" preference that
 * PaintingWallActivity sets.
 */
package com.cyroren.colour.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ew.sdk.SDKAgent;
import com.cyroren.colour.R;
import com.cyroren.colour.ad.base.AdBaseActivity;
import com.cyroren.colour.ad.utils.AdManager;
import com.cyroren.colour.adapter.PhotoAdapter2;
import com.cyroren.colour.core.ui.widget.DeleteDialog;
import com.cyroren.colour.data.table.WorkModel;
import com.cyroren.colour.data.table.WorkModel_Table;
import com.cyroren.colour.firebase.entity.PixelPhoto;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.lime.easyutilslibs.utils.ScreenUtils;

public class WorkspaceActivity extends AdBaseActivity {

  private RecyclerView recycler;
  private PhotoAdapter2 adapter;
  private View emptyView;
  private List<PixelPhoto> photos;
  private RelativeLayout mainLayout;
  private DeleteDialog deleteDialog;
  /**
   * The position of the last tapped item, or -1 for none. The delete callback and onResume both
   * read it and reset it.
   */
  private int pendingPosition = -1;

  private <T extends View> T findView(int id) {
    return (T) super.findViewById(id);
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, WorkspaceActivity.class));
    activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
  }

  /**
   * Each WorkModel row becomes a PixelPhoto, with the stored path as its path and the row's name
   * as its id. A null or empty result only makes the empty view visible and leaves the adapter
   * untouched.
   */
  private void loadWorks() {
    RXSQLite.rx(SQLite.select()
        .from(WorkModel.class)
        .orderBy(WorkModel_Table.date.desc()))
        .queryList()
        .a(list -> {
          if (list != null && list.size() > 0) {
            for (WorkModel m : list) {
              PixelPhoto p = new PixelPhoto();
              p.setPath(m.path);
              p.setId(m.name);
              photos.add(p);
            }
            adapter.setData(photos);
            adapter.notifyDataSetChanged();
          } else {
            emptyView.setVisibility(View.VISIBLE);
          }
        });
  }

  /**
   * Does nothing when SDKAgent.getCheckCtrl is true, or unless "First_start" is exactly -2. After
   * the dialog is shown, the value is set to 5, so it never appears again. The Rate button opens
   * this app's store page; both buttons close the dialog.
   */
  private void showRateDialog() {
    if (!SDKAgent.getCheckCtrl()) {
      SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
      int first = sharedPreferences.getInt("First_start", -1);
      if (first == -2) {
        View rateView = getLayoutInflater().inflate(R.layout.five_star, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).b(rateView).b();
        rateView.findViewById(R.id.rate_ok).setOnClickListener(v -> {
          dialog.dismiss();
          Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          MobclickAgent.a(this, "f_star_y");
          startActivity(intent);
        });
        rateView.findViewById(R.id.rate_no).setOnClickListener(v -> {
          dialog.dismiss();
          MobclickAgent.a(this, "f_star_n");
        });
        dialog.show();
        // 大屏上限制对话框宽度
        int maxWidth = ScreenUtils.dpToPx(this, 600);
        int currentWidth = ScreenUtils.getScreenWidth(this);
        if (currentWidth - 1 > maxWidth) {
          WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
          p.width = ScreenUtils.dpToPx(WorkspaceActivity.this, 350);
          dialog.getWindow().setAttributes(p);
        } else if (currentWidth / 2 > maxWidth) {
          WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
          p.width = maxWidth >> 1;
          dialog.getWindow().setAttributes(p);
        }

        sharedPreferences.edit().putInt("First_start", 5).apply();
      }
    }
  }

  @Override
  public void onBackPressed() {
    try {
      super.onBackPressed();
    } catch (IllegalStateException e) {
      e.printStackTrace();
      finish();
    }
    overridePendingTransition(R.anim.tran_enter_1, R.anim.tran_exit_1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_workspace);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    SDKAgent.onCreate(this);
    recycler = findView(R.id.act_work_recycler);
    mainLayout = findView(R.id.act_work_main);
    emptyView = findView(R.id.act_work_null);
    // Starts hidden; only an empty load or deleting the last item shows it.
    emptyView.setVisibility(View.GONE);
    photos = new ArrayList<>();
    adapter = new PhotoAdapter2(this);
    adapter.setOnItemClickListener((view, position, photo) -> {
      pendingPosition = position;
      if (deleteDialog == null) {
        // Created only once, so its callback reads pendingPosition at the moment of the decision
        // rather than capturing the tapped position. An answer that does not delete leaves the
        // position set for onResume to refresh.
        deleteDialog = new DeleteDialog(WorkspaceActivity.this, delete -> {
          if (pendingPosition >= 0) {
            if (delete) {
              adapter.getData().remove(pendingPosition);
              adapter.notifyItemRemoved(pendingPosition);
              adapter.notifyDataSetChanged();
              pendingPosition = -1;
              if (adapter.getData().size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
              }
            }
          }
        });
      }
      deleteDialog.show(mainLayout, photo, adapter.lookup(photo.getId()));
    });
    // Two columns scrolling vertically.
    recycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
    recycler.setAdapter(adapter);
    AdManager.load("main");
    c().a(true);
    // Runs after the adapter is attached, because the load handler fills the adapter's data and
    // notifies it.
    loadWorks();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws the item the user last tapped, since it may have changed while another screen was
    // open, then clears the marker.
    if (pendingPosition >= 0) {
      adapter.notifyItemChanged(pendingPosition);
      pendingPosition = -1;
    }
    // Posted to the main layout so the rating dialog is shown only after the layout is in place.
    mainLayout.post(() -> showRateDialog());
  }
}
