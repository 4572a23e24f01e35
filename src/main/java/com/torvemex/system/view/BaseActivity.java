/*
 * Shared loading-overlay helpers for activities whose layout has the ids used here: each method
 * shows or hides the loading frame, the circular spinner and the bar, and may reset the status
 * text. showBarProgress is the only place here that binds progressBar, so updateProgress depends
 * on it having run first.
 */
package com.torvemex.system.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvemex.system.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * Public and null until showBarProgress assigns it; a subclass may also set it directly.
     */
    public ProgressBar progressBar;

    public void hideLoadingWithText(){
        findViewById(R.id.fl_loading).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_loading)).setText("잠시만 기다려주세요.");
    }

    public void showCircleProgress(){
        // 원형 프로그래스바 표시, 바형태의 프로그래스바 숨김
        findViewById(R.id.fl_loading).setVisibility(View.GONE);
        findViewById(R.id.bar_progress).setVisibility(View.GONE);
        findViewById(R.id.circle_progress).setVisibility(View.VISIBLE);
    }

    public void updateProgress(int progress){
        // 프로그래스바 값 갱신
        progressBar.setProgress(progress);
    }

    public void showLoadingCircle(){
        // Unlike showCircleProgress, this also makes the frame visible and resets the text to the
        // default wait message.
        findViewById(R.id.fl_loading).setVisibility(View.VISIBLE);
        findViewById(R.id.circle_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.bar_progress).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_loading)).setText("잠시만 기다려주세요.");
    }

    /**
     * A null text falls back to the same default message as the other methods; spinner and bar
     * visibility are left unchanged.
     */
    public void showLoading(String loadingText){
        findViewById(R.id.fl_loading).setVisibility(View.VISIBLE);
        if(loadingText != null){
            ((TextView)findViewById(R.id.tv_loading)).setText(loadingText);
        }else{
            ((TextView)findViewById(R.id.tv_loading)).setText("잠시만 기다려주세요.");
        }
    }


    public void showBarProgress(){
        // 진행바 프로그래스바 표시 (실시간 업데이트)
        // 원형 프로그래스 숨김, 진행바 프로그래스 표시
        findViewById(R.id.fl_loading).setVisibility(View.VISIBLE);
        findViewById(R.id.bar_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.circle_progress).setVisibility(View.GONE);
        // Bound each time the bar is shown, so later updateProgress calls move this bar's value.
        progressBar = (ProgressBar)findViewById(R.id.progress);
    }
}
