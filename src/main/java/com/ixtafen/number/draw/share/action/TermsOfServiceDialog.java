/*
 * Full-screen dialog that shows the bundled terms-of-service HTML page from app assets in a
 * WebView, with a back control that dismisses it.
 */
package com.ixtafen.number.draw.share.action;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.ixtafen.number.draw.R;

public class TermsOfServiceDialog extends CoreBaseDialog<ViewGroup> {

   public TermsOfServiceDialog(@NonNull Context context) {
      super(context, R.layout.web_term_services);
      // Replaces the base wrap-content defaults before onCreate reads them in onWindowConfigs.
      windowWidth = WindowManager.LayoutParams.MATCH_PARENT;
      windowHeight = WindowManager.LayoutParams.MATCH_PARENT;
   }

   @Override
   protected void onCreatedContentView() {
      super.onCreatedContentView();
      $(R.id.wts_go_back).setOnClickListener(view -> dismiss());
      ((WebView) $(R.id.wts_web_view)).loadUrl("file:///android_asset/term/tos.html");
   }
}
