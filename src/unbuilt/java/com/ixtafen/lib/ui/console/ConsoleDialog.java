/*
 * Builds a console dialog whose trace, log and ad-debugger buttons are shown and wired by which
 * SDK classes and feature flags are present; the close button dismisses it. All wiring happens
 * once, in the constructor.
 */
package com.ixtafen.lib.ui.console;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import debug.DebuggerUiLauncher;
import debug.LogLauncher;
import debug.MediationDebugger;
import debug.TraceLauncher;

import support.BillingSupport;
import support.ClassChecker;

import utils.ReflectUtils;

class ConsoleDialog extends Dialog {

    public ConsoleDialog(Context context) {
        super(context, R.style.a);

        setContentView(LayoutInflater.from(context).inflate(R.layout.d, null));
        View traceView = findViewById(R.id.c);
        View logView = findViewById(R.id.b);
        View adView = findViewById(R.id.d);

        // When this class is present, the trace and ad buttons open the mediation debugger in test
        // mode and in configured mode, and the log button is hidden whatever the flags say.
        if (ClassChecker.exists("com.mcsdk.core.api.MCSDK")) {
            traceView.setVisibility(View.VISIBLE);
            logView.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);

            traceView.setOnClickListener(ConsoleDialog::onMcsFirstClick);
            adView.setOnClickListener(v -> onMcsSecondClick(v));
        } else {
            // Otherwise each button is decided on its own, and a hidden button gets no listener.
            if (BillingSupport.isTraceEnabled()) {
                traceView.setVisibility(View.VISIBLE);
                traceView.setOnClickListener(v -> onTraceClick(context, v));
            } else {
                traceView.setVisibility(View.GONE);
            }
            if (BillingSupport.isLogEnabled()) {
                logView.setVisibility(View.VISIBLE);
                logView.setOnClickListener(v -> onLogClick(context, v));
            } else {
                logView.setVisibility(View.GONE);
            }
            // The ad button here opens the debugger UI only when this class can be found.
            if (ReflectUtils.hasClass("com.brilano.sdk.debug.api.ATDebuggerUITest")) {
                adView.setVisibility(View.VISIBLE);
                adView.setOnClickListener(v -> onDebuggerClick(v));
            } else {
                adView.setVisibility(View.GONE);
            }
        }

        findViewById(R.id.f).setOnClickListener(this::onCloseClick);
    }

    /**
     * These handlers are static and ignore the view; the trace and log launchers get the
     * constructor's context through the lambdas.
     */
    private static void onMcsFirstClick(View v) {
        MediationDebugger.showTestModeDebugger();
    }

    private static void onMcsSecondClick(View v) {
        MediationDebugger.showConfiguredDebugger();
    }

    private static void onTraceClick(Context context, View v) {
        TraceLauncher.launch(context);
    }

    private static void onLogClick(Context context, View v) {
        LogLauncher.launch(context);
    }

    private static void onDebuggerClick(View v) {
        DebuggerUiLauncher.showDebuggerUi();
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
