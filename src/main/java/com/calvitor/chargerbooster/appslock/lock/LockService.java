/*
 * Shows the lock over other apps: the create view of showCreate (a password, a pattern tapped in
 * order on a width x width grid, or a knock code tapped in order on a 2 x 2 grid), the unlock view
 * for a locked app and the screen lock with time, date and the chosen background. A created code
 * is stored with its lock type (and a pattern's width); a wrong code is refused with a red toast.
 * "Forgot code?" hides the lock and opens DialogActivity.
 */
package com.calvitor.chargerbooster.appslock.lock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.receivers.TimeAndDateSetter;
import com.calvitor.chargerbooster.appslock.ui.DialogActivity;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;
import com.calvitor.chargerbooster.model.MyToast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds at most one overlay: mView is the lock on screen, and show replaces any earlier one.
 * mAction, mPackage, mType and mWidth describe that lock for onClick and checkCode, which handle
 * grid cells and buttons alike.
 */
public class LockService extends Service implements View.OnClickListener {
    private static final String ACTION_CREATE = "create";
    private static final String ACTION_UNLOCK = "unlock";
    private static final String ACTION_SCREEN = "screen";
    // True from lockScreen until the screen lock is passed, also while "Forgot code?" has hidden it.
    public static boolean lockScreenParams;
    private PrefUtils mPrefUtils;
    private WindowManager mWindowManager;
    private View mView;
    private String mAction;
    private String mPackage;
    /**
     * 1 password, 2 pattern, any other value a knock-code grid; 0 never reaches here since
     * onStartCommand drops it.
     */
    private int mType;
    private int mWidth;
    private EditText mPassword;
    private TextView mEntered;
    /**
     * Cell indices joined by dashes, e.g. taps on cells 0, 4 and 8 of a 3-wide grid give 0-4-8.
     */
    private final StringBuilder mCode = new StringBuilder();

    public static void showCreate(Context context, int type) {
        showCreate(context, type, patternWidth(context));
    }

    public static void showCreate(Context context, int type, int patternWidth) {
        context.startService(new Intent(context, LockService.class).setAction(ACTION_CREATE)
                .putExtra("type", type).putExtra("width", patternWidth));
    }

    public static void showUnlock(Context context, String packageName) {
        context.startService(new Intent(context, LockService.class).setAction(ACTION_UNLOCK)
                .putExtra("package", packageName));
    }

    public static void lockScreen(Context context) {
        context.startService(new Intent(context, LockService.class).setAction(ACTION_SCREEN));
    }

    /**
     * The stored size string is parsed, or the default resource when none has been stored.
     */
    private static int patternWidth(Context context) {
        String size = new PrefUtils(context).getString(R.string.pref_key_pattern_size);
        return Integer.parseInt(size != null ? size : context.getString(R.string.pref_def_pattern_size));
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        mPrefUtils = new PrefUtils(this);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // While a lock shows, it already covers the app, so an app's unlock request is dropped.
        if (intent == null || (ACTION_UNLOCK.equals(intent.getAction()) && mView != null)) {
            return START_NOT_STICKY;
        }
        boolean create = ACTION_CREATE.equals(intent.getAction());
        // Only a create request names its type (1 when the extra is absent); unlock and screen
        // requests use the type stored by the last create.
        int type = create ? intent.getIntExtra("type", 1) : mPrefUtils.getCurrentLockTypeInt();
        // Nothing to unlock with until a lock has been created.
        if (type == 0) {
            return START_NOT_STICKY;
        }
        mAction = intent.getAction();
        mPackage = intent.getStringExtra("package");
        mType = type;
        // Knock code is always 2 x 2; create takes the requested width (3 when absent); unlock and
        // screen rebuild the stored pattern size, e.g. a stored 4 gives 16 cells tagged 0 to 15.
        mWidth = type == 4 ? 2 : create ? intent.getIntExtra("width", 3) : patternWidth(this);
        show();
        return START_NOT_STICKY;
    }

    private void show() {
        // A screen lock arriving while an unlock view shows replaces it, so only one overlay is
        // ever added.
        removeView();
        mView = LayoutInflater.from(this).inflate(R.layout.lock_view, null);
        boolean create = ACTION_CREATE.equals(mAction);
        String kind = getString(mType == 1 ? R.string.pref_list_lock_type_password
                : mType == 2 ? R.string.pref_list_lock_type_pattern : R.string.pref_list_lock_type_knocklock_password);
        ((TextView) mView.findViewById(R.id.lock_title)).setText(getString(create ? R.string.lock_title_create : R.string.lock_title_unlock, kind));
        mPassword = (EditText) mView.findViewById(R.id.lock_password);
        mEntered = (TextView) mView.findViewById(R.id.lock_entered);
        // A fresh view starts with no code typed.
        mCode.setLength(0);
        if (mType == 1) {
            mPassword.setVisibility(View.VISIBLE);
        } else {
            LinearLayout grid = (LinearLayout) mView.findViewById(R.id.lock_grid);
            for (int row = 0; row < mWidth; row++) {
                LinearLayout line = new LinearLayout(this);
                grid.addView(line);
                for (int col = 0; col < mWidth; col++) {
                    Button cell = new Button(this);
                    cell.setText("\u2022");
                    // Row-major index: on a 3-wide grid, row 1, column 2 is 5. A non-null tag is
                    // how onClick tells cells from the buttons.
                    cell.setTag(row * mWidth + col);
                    cell.setOnClickListener(this);
                    // Width 0 with weight 1 gives every cell an equal share of the row.
                    line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
        }
        if (ACTION_SCREEN.equals(mAction)) {
            // Set while this view shows; only a correct code on a screen lock clears it.
            lockScreenParams = true;
            mView.findViewById(R.id.lock_clock).setVisibility(View.VISIBLE);
            new TimeAndDateSetter((TextView) mView.findViewById(R.id.tvTime), (TextView) mView.findViewById(R.id.tvDate)).setTimeAndDate();
            // The background is a picked image's URI; "default" and "gallery" have no scheme.
            String background = mPrefUtils.getString(R.string.pref_key_background);
            if (background != null && Uri.parse(background).getScheme() != null) {
                try {
                    InputStream image = getContentResolver().openInputStream(Uri.parse(background));
                    ((ImageView) mView.findViewById(R.id.lock_background)).setImageDrawable(Drawable.createFromStream(image, background));
                    image.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only a create can be cancelled; an unlock or screen lock leaves only a correct code or
        // Forgot code?.
        mView.findViewById(R.id.lock_cancel).setVisibility(create ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.lock_forgot).setVisibility(create ? View.GONE : View.VISIBLE);
        for (int id : new int[]{R.id.lock_ok, R.id.lock_clear, R.id.lock_cancel, R.id.lock_forgot}) {
            mView.findViewById(id).setOnClickListener(this);
        }
        // TYPE_SYSTEM_ALERT draws above other apps' windows, and flags 0 keep the window focusable
        // so the password field can take typed input.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 0, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mView, params);
    }

    /**
     * Clearing mView makes a second call do nothing and tells onStartCommand no lock is shown.
     */
    private void removeView() {
        if (mView != null) {
            mWindowManager.removeView(mView);
            mView = null;
        }
    }

    private void clearInput() {
        mCode.setLength(0);
        // mEntered only shows one star per tapped cell; the code itself is in mCode, and the
        // password field is emptied too.
        mEntered.setText("");
        mPassword.setText("");
    }

    /**
     * Every type other than 1 and 2 reads and writes the knock-code key.
     */
    private int codeKey(int type) {
        return type == 1 ? R.string.pref_key_password : type == 2 ? R.string.pref_key_pattern : R.string.pref_key_knock_code;
    }

    public void onClick(View v) {
        // A grid cell adds its index to the code.
        if (v.getTag() != null) {
            // The dash keeps codes apart on wide grids: on a 4-wide grid, cells 1 then 2 give 1-2,
            // while cell 12 gives 12.
            mCode.append(mCode.length() == 0 ? "" : "-").append(v.getTag());
            mEntered.append("*");
            return;
        }
        switch (v.getId()) {
            case R.id.lock_clear:
                clearInput();
                break;
            case R.id.lock_cancel:
                removeView();
                break;
            case R.id.lock_forgot:
                // lockScreenParams stays true here, so a hidden screen lock still counts as not
                // passed.
                removeView();
                startActivity(new Intent(this, DialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.lock_ok:
                checkCode();
                break;
        }
    }

    private void checkCode() {
        String code = mType == 1 ? mPassword.getText().toString() : mCode.toString();
        boolean create = ACTION_CREATE.equals(mAction);
        // Creating accepts any non-empty code without a second entry. Unlocking compares with the
        // stored code, and a missing one (null) never matches, so the attempt is refused.
        if (create ? code.length() == 0 : !code.equals(mPrefUtils.getString(codeKey(mType)))) {
            MyToast.RedToast(this, LayoutInflater.from(this), R.drawable.uncheck, getString(R.string.lock_wrong_code));
            clearInput();
            return;
        }
        if (create) {
            // The type is stored as text for getCurrentLockTypeInt, and the width only for a
            // pattern, so an unlock rebuilds the same grid; a knock code is always 2 x 2.
            SharedPreferences.Editor editor = mPrefUtils.put(codeKey(mType), code)
                    .putString(getString(R.string.pref_key_lock_type), String.valueOf(mType));
            if (mType == 2) {
                editor.putString(getString(R.string.pref_key_pattern_size), String.valueOf(mWidth));
            }
            editor.apply();
        } else if (ACTION_SCREEN.equals(mAction)) {
            lockScreenParams = false;
        } else {
            // Naming the package to AppLockService lets it through until it is left, so the lock
            // is not shown again at once.
            startService(new Intent(this, AppLockService.class).putExtra(AppLockService.EXTRA_UNLOCKED, mPackage));
        }
        // Reached only on success, so a wrong code keeps the view up with cleared input.
        removeView();
    }
}
