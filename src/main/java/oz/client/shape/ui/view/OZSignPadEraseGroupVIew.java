/*
 * Horizontal button row that switches a sign pad between two modes, draw (0) and erase (1).
 * Callers register a selected and an unselected view per mode with setButton and optional spacer
 * views with setDummyView, then call forceUpdate to build the row. A click on an unselected view
 * goes through onClick to update, which stores the new mode, notifies the listener and rebuilds
 * the row. Views registered later appear only after the next rebuild.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 사인패드 그리기/지우개 모드 전환 버튼 그룹.
 *
 */
public class OZSignPadEraseGroupVIew extends LinearLayout implements View.OnClickListener {
    /**
     * Sizes both button arrays; the spacer array holds one more so spacers can sit before, between
     * and after the buttons.
     */
    private static final int MODE_COUNT = 2;
    /** 펜 모드. */
    public static final int MODE_DRAW = 0;
    /** 지우개 모드. */
    public static final int MODE_ERASE = 1;

    /**
     * Starts at MODE_DRAW; forceUpdate shows the selected view only for the slot whose index
     * equals this value.
     */
    private int mMode;
    /**
     * Indexed by mode. These views get no click listener from this class, so tapping the active
     * button is not routed to onClick.
     */
    private View[] mSelectViews;
    /**
     * The only views wired to onClick; their index becomes the new mode when clicked.
     */
    private View[] mUnselectViews;
    private OnModeChangeListener mListener;
    /**
     * Slot i is placed before button i and the last slot after the final button, giving the order
     * dummy0, button0, dummy1, button1, dummy2.
     */
    private View[] mDummyViews;

    /**
     * 생성자.
     * @param context context
     */
    public OZSignPadEraseGroupVIew(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(0,0,0,0);
        mMode = MODE_DRAW;
        mSelectViews = new View[MODE_COUNT];
        mUnselectViews = new View[MODE_COUNT];
        mDummyViews = new View[MODE_COUNT + 1];
    }

    /**
     * Force update
     */
    public void forceUpdate() {
        // Rebuilds from scratch, so any child added to this layout by other code is dropped as
        // well.
        removeAllViews();

        for(int i = 0; i < MODE_COUNT; ++i) {
            // With mMode 1, slot 0 shows its unselected view and slot 1 its selected view.
            View selectView = mMode == i ? mSelectViews[i] : mUnselectViews[i];
            View dummyView = mDummyViews[i];
            if(dummyView != null) {
                addView(dummyView);
            }
            if(selectView != null) {
                addView(selectView);
            }
        }

        if(mDummyViews[mDummyViews.length - 1] != null) {
            addView(mDummyViews[mDummyViews.length - 1]);
        }
    }

    @Override
    public void onClick(View v) {
        for(int i = 0; i < mUnselectViews.length; ++i) {
            if(v == mUnselectViews[i]) {
                update(i);
            }
        }
    }

    /**
     * 버튼 설정.
     * @param id 버튼 아이디
     * @param selectView 선택 시 보여질 뷰
     * @param unselectView 미선택 시 보여질 뷰
     */
    public void setButton(int id, View selectView, View unselectView) {
        if(id < 0 || id >= MODE_COUNT) {
            return;
        }
        // Old views leave the row before being replaced; the new ones are not added here, so
        // forceUpdate must run to show them.
        if(mSelectViews[id] != null) {
            removeView(mSelectViews[id]);
        }
        if(mUnselectViews[id] != null) {
            removeView(mUnselectViews[id]);
        }

        mSelectViews[id] = selectView;
        mUnselectViews[id] = unselectView;

        if(mSelectViews[id] != null) {
            mSelectViews[id].setOnClickListener(null);
        }
        if(mUnselectViews[id] != null) {
            mUnselectViews[id].setOnClickListener(this);
        }
    }

    /**
     * Stores a spacer for slot 0..MODE_COUNT and ignores other ids; the previous spacer is
     * removed, and the new one appears only after forceUpdate.
     */
    public void setDummyView(int id, View selectView) {
        if(id >= mDummyViews.length || id < 0) {
            return;
        }
        if(mDummyViews[id] != null) {
            removeView(mDummyViews[id]);
        }

        mDummyViews[id] = selectView;
    }

    /**
     * 모드 변경 리스너 등록.
     * @param listener 리스너
     */
    public void setListener(OnModeChangeListener listener) {
        mListener = listener;
    }

    /**
     * 모드 업데이트.
     * @param mode 모드
     */
    public void update(int mode) {
        // Re-selecting the current mode neither notifies nor rebuilds; otherwise the listener is
        // told before the row is redrawn.
        if(mMode == mode) {
            return;
        }
        mMode = mode;
        if(mListener != null) {
            mListener.onModeChange(this, mode);
        }
        forceUpdate();
    }

    /**
     * Told which button of the draw/erase group was picked (0 draw, 1 erase).
     */
    public interface OnModeChangeListener {
    	void onModeChange(OZSignPadEraseGroupVIew view, int mode);
    }
}
