package com.ixtafen.number.draw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command's host (not a test: the default test run leaves it out). Boots the App from
 * the manifest under Robolectric, opens the launcher activity, takes the steps given in the system
 * property "steps" and, after each, prints the visible views and writes a PNG of the window.
 * Steps, separated by ';': click:ID (or a text shown), type:ID=TEXT, tap:ID[@FX,FY], scroll:ID=N,
 * pick:FILE, launch:CLASS[@URI], back, wait:MS; ID#N names the Nth visible view with that id.
 * It plays the device's part: activities stack and the one below shows again when the top one
 * finishes, intents to other apps are printed, and System.exit ends the walk as the program's end.
 * Toasts are printed after the step that showed them, a WebView with the page it was given, and
 * the log goes to logcat.txt beside the PNGs. The GPU reports OpenGL ES 3.0, as the devices do.
 * What the app saved to the gallery (MediaStore) is printed after the step that saved it. The
 * top dialog is the last one showing of the activity on top; one of an activity below waits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHost {

    private static final String RES_PACKAGE = "com.ixtafen.number.draw";

    /** The activities open, the top one last, each with the request code it was started for (or -1). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requests = new ArrayList<>();
    private Activity current;
    /** What an activity asked of another app and waits for (the photo picker). */
    private ShadowActivity.IntentForResult waiting;
    private Activity waiter;
    /** The toasts and gallery entries printed so far. */
    private int toasts;
    private int saved;

    /** System.exit ends the program, not the host's JVM. */
    private static final class ProgramEnd extends SecurityException {
        ProgramEnd(int status) {
            super("System.exit(" + status + ")");
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainScreenTest.reportOpenGlEs3();
        System.out.println("Application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        if (info == null) {
            System.out.println("No launcher activity in the manifest.");
            return;
        }
        String name = info.activityInfo.name;
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher " + name + " is not built yet; only the App started.");
            return;
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ProgramEnd(status);
            }
        });
        try {
            walk(launch.setClassName(app, name));
        } finally {
            System.setSecurityManager(null);
            logcat();
        }
    }

    /** Writes all that went through android.util.Log, as adb logcat shows it. */
    private static void logcat() throws Exception {
        File file = output("logcat.txt");
        try (PrintStream out = new PrintStream(file, "UTF-8")) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                out.println("VDIWEA".charAt(Math.max(0, Math.min(item.type - 2, 5))) + "/" + item.tag + ": " + item.msg);
                if (item.throwable != null) item.throwable.printStackTrace(out);
            }
        }
        System.out.println("Log: " + file.getAbsolutePath());
    }

    private void walk(Intent launch) throws Exception {
        try {
            open(launch, -1);
            settle();
            show("start");
            String steps = System.getProperty("steps", "");
            int n = 0;
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                System.out.println();
                System.out.println("> " + step);
                take(step);
                settle();
                show("step" + (++n));
            }
        } catch (RuntimeException e) {
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof ProgramEnd) {
                    System.out.println("The program ended: it called " + cause.getMessage() + ".");
                    return;
                }
            }
            throw e;
        }
    }

    private void open(Intent intent, int request) {
        if (current != null) top().pause();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(intent), intent).setup();
        if (current != null) top().stop();
        stack.add(controller);
        requests.add(request);
        current = controller.get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void take(String step) throws InterruptedException {
        Dialog dialog = topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        if (step.equals("back")) {
            if (dialog != null) dialog.onBackPressed();
            else current.onBackPressed();
        } else if (step.startsWith("click:")) {
            find(root, step.substring(6)).performClick();
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            ((EditText) find(root, parts[0])).setText(parts.length > 1 ? parts[1] : "");
        } else if (step.startsWith("tap:")) {
            String[] parts = step.substring(4).split("@", 2);
            String[] at = (parts.length > 1 ? parts[1] : "0.5,0.5").split(",");
            tap(find(root, parts[0]), Float.parseFloat(at[0]), Float.parseFloat(at[1]));
        } else if (step.startsWith("scroll:")) {
            String[] parts = step.substring(7).split("=", 2);
            scroll(find(root, parts[0]), Integer.parseInt(parts[1]));
        } else if (step.startsWith("pick:")) {
            pick(step.substring(5));
        } else if (step.startsWith("launch:")) {
            String[] parts = step.substring(7).split("@", 2);
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), parts[0]);
            if (parts.length > 1) intent.setData(Uri.parse(parts[1]));
            open(intent, -1);
        } else if (step.startsWith("wait:")) {
            // the clock and the background threads both run, as on a device
            for (long done = 0; done < Long.parseLong(step.substring(5)); done += 50) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } else {
            throw new IllegalArgumentException("Unknown step: " + step);
        }
    }

    /** A finger down and up at that fraction of the view's width and height. */
    private static void tap(View view, float fx, float fy) {
        float x = fx * view.getWidth(), y = fy * view.getHeight();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // past the double-tap timeout, so that a second tap step is a tap of its own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Brings row N of the list (the view itself, or the first list inside it) into view. */
    private static void scroll(View view, int row) {
        View list = firstList(view);
        if (list == null) throw new IllegalArgumentException("No list in " + view);
        if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(row);
        else ((AbsListView) list).setSelection(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View firstList(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the picker that the screen opened with that file, as the picker app would. */
    private void pick(String path) {
        if (waiting == null) throw new IllegalStateException("No screen waits for a picker");
        File file = new File(path);
        if (!file.isAbsolute()) file = new File(System.getProperty("from", "."), path);
        if (!file.isFile()) throw new IllegalArgumentException("No file " + file);
        shadowOf(waiter).receiveResult(waiting.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waiting = null;
    }

    /**
     * The device's part after a step: opens the activities started in this app, prints what goes
     * out to other apps, and closes finished activities, showing the one below with its result.
     */
    private void settle() {
        Application app = RuntimeEnvironment.getApplication();
        boolean moved = true;
        while (moved) {
            shadowOf(Looper.getMainLooper()).idle();
            moved = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                moved = true;
                ShadowActivity.IntentForResult request = shadowOf(current).peekNextStartedActivityForResult();
                if (request != null && request.intent == next) shadowOf(current).getNextStartedActivityForResult();
                if (request == null || request.intent != next || request.requestCode < 0) request = null;
                Intent own = own(next);
                if (own != null) {
                    open(own, request != null ? request.requestCode : -1);
                } else if (request != null) {
                    waiting = request;
                    waiter = current;
                    System.out.println("Waits for another app's answer (request " + request.requestCode + "): " + describe(next));
                } else {
                    System.out.println("Sent to another app: " + describe(next));
                }
            } else if (current.isFinishing() && stack.size() > 1) {
                moved = true;
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int request = requests.remove(requests.size() - 1);
                done.pause().stop().destroy();
                current = top().get();
                System.out.println("(" + done.get().getClass().getSimpleName() + " finished; "
                        + current.getClass().getSimpleName() + " shows again)");
                if (request >= 0) {
                    shadowOf(current).callOnActivityResult(request, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                top().restart().resume();
            }
        }
        if (current.isFinishing()) System.out.println("(the activity finished)");
    }

    /** The intent with this app's activity that it names or resolves to, or null for another app. */
    private static Intent own(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() != null) {
            return app.getPackageName().equals(intent.getComponent().getPackageName()) ? intent : null;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
        return info == null ? null : new Intent(intent).setClassName(app, info.activityInfo.name);
    }

    private static String describe(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            return "chooser of " + describe(intent.getParcelableExtra(Intent.EXTRA_INTENT));
        }
        Object stream = intent.getExtras() == null ? null : intent.getExtras().get(Intent.EXTRA_STREAM);
        return "action " + intent.getAction() + ", data " + intent.getData() + ", type " + intent.getType()
                + ", stream " + stream;
    }

    /**
     * The top activity's dialog shown last of those still showing (one closed over another leaves
     * that one on top).
     */
    private Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == current) top = dialog;
        }
        return top;
    }

    /** ID, or ID#N for the Nth visible view with that id; else the view showing that text. */
    private View find(View root, String target) {
        String[] parts = target.split("#", 2);
        int nth = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        int id = current.getResources().getIdentifier(parts[0], "id", RES_PACKAGE);
        if (id == 0) id = current.getResources().getIdentifier(parts[0], "id", "android");
        List<View> found = new ArrayList<>();
        collect(root, id, parts[0], found);
        if (found.size() < nth) throw new IllegalArgumentException("No view " + target + " on screen");
        return found.get(nth - 1);
    }

    /**
     * The visible views with that id, in order; without one, those showing that text (a tab, a
     * list row), each as its clickable parent.
     */
    private static void collect(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (id != 0 && view.getId() == id) found.add(view);
        if (id == 0 && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            found.add(target);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, text, found);
        }
    }

    private void show(String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("Toast: \"" + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text") + "\"");
        }
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(current.getContentResolver()).getInsertStatements();
        for (; saved < inserts.size(); saved++) {
            if (!MediaStore.AUTHORITY.equals(inserts.get(saved).getUri().getAuthority())) continue;
            ContentValues values = inserts.get(saved).getContentValues();
            System.out.println("Saved to the gallery: " + inserts.get(saved).getUri() + ", "
                    + values.getAsString(MediaStore.MediaColumns.MIME_TYPE) + ", "
                    + values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/"
                    + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }
        View decor = current.getWindow().getDecorView();
        System.out.println("Screen: " + current.getClass().getName());
        print(decor, "  ");
        Dialog dialog = topDialog();
        View dialogView = dialog != null ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            print(dialogView, "  ");
        }
        int width = decor.getWidth(), height = decor.getHeight();
        if (width <= 0 || height <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogView != null && dialogView.getWidth() > 0) {
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File file = output(name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /** That file among the start command's output (app/target/start), its folder made. */
    private static File output(String name) {
        File file = new File(System.getProperty("shots", "target/start"), name);
        file.getParentFile().mkdirs();
        return file;
    }

    /** The page a WebView was given: the address it loaded, or the HTML's base address and length. */
    private static String page(ShadowWebView web) {
        ShadowWebView.LoadDataWithBaseURL html = web.getLastLoadDataWithBaseURL();
        if (web.getLastLoadedUrl() != null) return " loaded " + web.getLastLoadedUrl();
        if (html != null) return " HTML of " + html.data.length() + " chars, base URL " + html.baseUrl;
        if (web.getLastLoadData() != null) return " HTML of " + web.getLastLoadData().data.length() + " chars, no base URL";
        return " (no page)";
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) line.append(page(Shadow.extract(view)));
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
