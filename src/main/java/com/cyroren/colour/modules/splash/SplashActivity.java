/*
 * Makes sure two storage directories exist, one at PathUtils.getBmpFolder() and "colors_history"
 * under the app's internal files directory, then opens GodActivity after a 200 ms delay with a
 * fade transition and closes itself.
 */
package com.cyroren.colour.modules.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixtafen.number.draw.modules.main.GodActivity;
import com.ixtafen.number.draw.utils.PathUtils;

import java.io.File;

@Deprecated
public class SplashActivity extends AppCompatActivity {

    private void openMainActivity() {
        startActivity(new Intent(this, GodActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes this screen from the back stack, so Back from GodActivity does not
        // return here.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File drawings = new File(PathUtils.getBmpFolder());
        File history = new File(getFilesDir(), "colors_history");
        if (!history.exists())
            //noinspection ResultOfMethodCallIgnored
            history.mkdirs();
        if (!drawings.exists())
            //noinspection ResultOfMethodCallIgnored
            drawings.mkdirs();
        // Handler() binds to the looper of the calling thread, which is the main thread in
        // onCreate.
        new Handler().postDelayed(this::openMainActivity, 200L);
    }
}
