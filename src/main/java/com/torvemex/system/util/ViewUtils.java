package com.torvemex.system.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class ViewUtils {

    /**
     * 소프트 키보드를 보이지 않게 합니다.
     *
     * @param editText 타겟으로 할 Edit Text.
     */
    public static void hideKeyboard(@Nullable EditText editText) {
        if (editText == null) return;

        // Uses the window token, so the field need not hold focus.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 소프트 키보드를 보여달라는 요청을 보냅니다.
     *
     * @param editText 타겟으로 할 Edit Text.
     */
    public static void showKeyboard(@Nullable EditText editText) {
        if (editText == null) return;

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a request; the input method may ignore it if the view is not focused or attached.
        imm.showSoftInput(editText, 0);
    }

    /**
     * 전달받은 인셋만큼 뷰의 네 방향 패딩을 설정합니다.
     *
     * @param v          놀아오는 시스템 인셋(Inset)을 적용할 뷰
     * @param windowInsets 시스템 바 영역 정보
     */
    private static WindowInsetsCompat applyInsetPadding(View v, WindowInsetsCompat windowInsets) {

        // Replaces all four existing paddings with the system inset values and returns the insets
        // unchanged.
        Insets insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
        );

        v.setPadding(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
        );

        return windowInsets;
    }

    /**
     * 전체 화면을 위한 설정 (SDK 35 미만에서만 동작)
     */
    public static void enableFullscreen(Activity activity) {
        // SDK 35 미만에서만 실행
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = activity.getWindow();

            View decorView = window.getDecorView();
            // Current flags are read and OR'd so visibility bits set elsewhere are kept.
            int flags = decorView.getSystemUiVisibility();


            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            // STICKY lets a swipe show the bars briefly, after which they hide again by
            // themselves.
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            decorView.setSystemUiVisibility(flags);

            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets content extend into the display cutout on the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // SDK 35 이상이면 아무 작업도 하지 않음
    }

    /**
     * 네비게이션 바를 숨기는 유틸메서드
     *
     * @param activity 대상 Activity
     */
    public static void hideNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Without STICKY, a swipe brings the navigation bar back and it stays until hidden again.
        flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Edge-to-Edge 설정
     *
     * @param activity 대상 Activity
     * @param rootView 루트 뷰 (Inset 적용 대상)
     * @param fullscreen true면 루트 뷰에 인셋 패딩을 적용
     */
    public static void setupEdgeToEdge(Activity activity, View rootView, boolean fullscreen) {

        // 시스템 바 확보
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);

        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());

        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());

        windowInsetsController.setAppearanceLightStatusBars(true);

        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // Only in fullscreen mode is the listener set; otherwise rootView padding is left as it
        // is.
        if (fullscreen) {
            // 앱 전용 WindowInsets 리스너
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> applyInsetPadding(v, windowInsets));
        }
    }
}
