/*
 * Contract of three calls: a boolean check, a password getter and a Context-taking start.
 */
package com.ixtafen.mixcore;

import android.content.Context;

import androidx.annotation.NonNull;

public interface Manager {
    boolean check();

    String getPassword();

    boolean start(@NonNull Context context);
}
