/*
 * A single-choice input component that draws as a button showing its current text and, when
 * touched, opens a dialog listing the labels in itemLabels, each row pairing a label with a
 * RadioButton. While the dialog is open, choices go into pendingIndex. They are copied to
 * selectedIndex and reported through nativeOnSelchange only on a commit path: confirm, Enter, Tab,
 * the prev/next buttons, or an item tap when the dialog commits on tap. Cancel and ESC copy
 * selectedIndex back into pendingIndex instead. When allowedEmpty is set, -1 stands for no
 * selection, reachable through the empty button, the Del key or tapping the already chosen row.
 * Labels are loaded by calling addComponentText once per item and then addComponentTextFlush.
 */
package oz.client.shape.ui;

import android.view.View;
import android.widget.CompoundButton;

import java.io.IOException;
import java.util.ArrayList;

public class ICToggleButtonWnd extends oz.client.shape.ui.OZInputComponent {
    /**
     * Id given to the empty button when the dialog is built, so that OnDelKeyPress can find it
     * again with dialog.findViewById.
     */
    private static final int ID_BTN_EMPTY = 3000001;
    int spareInt;
    /**
     * Labels shown in the dialog list; a label's position is also the view id of its row's label
     * and radio button.
     */
    String[] itemLabels;
    /**
     * Committed selection; -1 means empty and is only reachable when allowedEmpty is set.
     */
    int selectedIndex;
    /**
     * Uncommitted selection while the dialog is open; the radio button states are derived from it.
     */
    int pendingIndex;
    int auxInt;
    /**
     * Read by realDraw together with lastTouchTime to decide whether to draw the button pressed.
     */
    boolean touchPending;
    boolean auxFlag;
    boolean allowedEmpty;
    /**
     * Buffer that collects labels until addComponentTextFlush publishes them; null means nothing
     * has been added since the last flush.
     */
    ArrayList componentTexts = null;
    /**
     * Non-null only while this component's dialog is showing; both closeInputComponentDialog and
     * the dismiss listener set it back to null.
     */
    android.app.Dialog dialog;
    android.widget.ListView listView;
    long lastTouchTime;
    /**
     * Touch-down point and move flag, written by ItemsAdapter.setTouch; the flag stops the delayed
     * row highlight.
     */
    float touchDownX;
    float touchDownY;
    boolean scrolled;
    /**
     * When true, onTouch's first branch is taken only if status 1 is also set.
     */
    private boolean m_isPrevNextDialog = false;
    /**
     * Tokens of m_text passed to drawButton; rebuilt when the text or the gravity's reverse
     * setting changes.
     */
    private String[] m_text_tokens;
    private java.lang.String m_text = "";

    public ICToggleButtonWnd(android.content.Context context) {
        super(context, 0x0057);
        touchPending = false;
        setBackgroundColor(0x00000000);
        realDraw_paint = createPaintGraphicType();
        componentTexts = null;
    }

    /**
     * Called with the tapped row index after toggle has already updated pendingIndex. The test is
     * the negation of the one onTouch uses to add a confirm button. A tap therefore commits at
     * once when items auto-close, or when the dialog has no confirm button. Unlike confirm, this
     * path sets isUpdateValue even when the index is unchanged.
     */
    final void OnSelectListItem(int i) {
        if (isAutoCloseAtItemClick()
            || !isEnablePrevNext()
            && !allowedEmpty
            && !hasTooltip()) {
            selectedIndex = i;
            isUpdateValue = true;
            nativeOnSelchange(i);
            UpdateValue();
            endIgnoreScrollEvent();
            closeInputComponentDialog();
        }
        // A row was just tapped, so the empty button is made usable again. When toggle has cleared
        // the selection, the click it posted runs after this and disables the button once more.
        if (allowedEmpty) {
            button.setClickable(true);
            changeDrawable(button,"resource/default_btn_empty@2x.png",m_isIconType);
        }
    }

    /**
     * isUpdateValue is raised only for a real change, but nativeOnSelchange is called either way
     * before the dialog closes.
     */
    final void confirm() {
        if (pendingIndex != selectedIndex) isUpdateValue = true;
        selectedIndex = pendingIndex;
        nativeOnSelchange(selectedIndex);
        UpdateValue();
        endIgnoreScrollEvent();
        closeInputComponentDialog();
    }

    /**
     * Looks at the children of view, which is cast to ViewGroup, and returns a checked RadioButton
     * it finds among them, or null.
     */
    private android.widget.RadioButton findRadioBtn(android.view.View view) {
        android.view.ViewGroup viewgroup;
        android.widget.RadioButton radiobutton;
        android.view.View view1;
        viewgroup = (android.view.ViewGroup) view;
        int i = viewgroup.getChildCount();
        for (int j = 0; j < i; j++) {
            view1 = viewgroup.getChildAt(j);
            if (view1 instanceof android.widget.RadioButton) {
                radiobutton = (android.widget.RadioButton) view1;
                if (radiobutton.isChecked()) return radiobutton;
            } else {
                findRadioBtn(view1);
            }
        }
        return null;
    }


    /**
     * Called by onTouch in the branch that does not open a dialog.
     */
    private native void nativeOnClickToNext();

    /**
     * With allowedEmpty, clears the selection just as the empty button does, but never commits;
     * otherwise returns false so the key is reported as not handled.
     */
    protected boolean OnDelKeyPress(android.view.KeyEvent keyevent) {
        android.view.View view;
        CompoundButton radiobutton;
        if (allowedEmpty) {
            radiobutton = getCheckedRadioBtn(listView);
            if (radiobutton != null) radiobutton.setChecked(false);
            pendingIndex = -1;
            // Requires an open dialog; the id is the one assigned when the empty button was added.
            view = dialog.findViewById(ID_BTN_EMPTY);
            if (view != null) {
                view.setClickable(false);
                changeDrawable((oz.util.OZButton) view,"resource/default_btn_empty_d@2x.png",m_isIconType);
            }
            return true;
        } else return false;
    }

    /**
     * Discards the pending choice without calling nativeOnSelchange, then closes.
     */
    protected boolean OnESCKeyPress(android.view.KeyEvent keyevent) {
        pendingIndex = selectedIndex;
        UpdateValue();
        endIgnoreScrollEvent();
        closeInputComponentDialog();
        return true;
    }

    /**
     * Same commit sequence as confirm.
     */
    protected boolean OnEnterKeyPress(android.view.KeyEvent keyevent) {
        if (pendingIndex != selectedIndex) isUpdateValue = true;
        selectedIndex = pendingIndex;
        nativeOnSelchange(selectedIndex);
        UpdateValue();
        endIgnoreScrollEvent();
        closeInputComponentDialog();
        return true;
    }

    /**
     * Commits, then moves to the previous component if Shift is held and to the next one
     * otherwise, passing the direction as the second argument; the dialog is closed after
     * showPrevNextComp.
     */
    protected boolean OnTabKeyPress(android.view.KeyEvent keyevent) {
        boolean flag = keyevent.isShiftPressed();
        if (pendingIndex != selectedIndex) isUpdateValue = true;
        selectedIndex = pendingIndex;
        nativeOnSelchange(selectedIndex);
        UpdateValue();
        showPrevNextComp(flag ? getPrevCompId() : getNextCompId(), flag);
        closeInputComponentDialog();
        return true;
    }

    /**
     * With the keyboard open, it is removed and scroll events are ignored. DelayedOpenRunnable
     * ends that and opens the dialog 200 ms later.
     */
    protected void Open() {
        super.Open();
        if (isOpenKeyboard()) {
            removeKeyboardByDummy();
            beginIgnoreScrollEvent();
            Runnable r =
                new DelayedOpenRunnable(this);
            ((android.view.View) this).postDelayed(r, 200L);
        } else {
            // Without the keyboard, the dialog opens at once through the normal touch path.
            onTouch(getPageView());
        }
    }

    /**
     * Labels accumulate in call order; nothing is shown until addComponentTextFlush runs.
     */
    protected void addComponentText(java.lang.String s) {
        if (componentTexts == null) componentTexts = new ArrayList();
        componentTexts.add(s);
    }

    /**
     * Publishes the buffer as itemLabels and resets it, so the next batch starts empty. For
     * example, adding "A" and "B" and then flushing gives {"A","B"}. A flush with nothing added
     * gives a single empty label, so the list shows one blank row.
     */
    protected void addComponentTextFlush() {
        String[] as;
        as = new String[] { "" };
        try {
            if (componentTexts == null) itemLabels = ((String[]) as);
            else itemLabels = ((String[]) (componentTexts.toArray(new String[0])));
            componentTexts = null;
        } catch (Exception exception) {
        }
    }

    /**
     * Makes the radio buttons under viewgroup agree with pendingIndex. It relies on each row
     * giving its label and its radio button the same id, the row index. A checked radio whose id
     * differs is unchecked, and a label checks its matching radio only when that id equals
     * pendingIndex. For example, with pendingIndex 2, row 2's label checks radio 2 and any other
     * checked radio is cleared; with -1, every radio ends up unchecked. Children that are neither
     * are cast to ViewGroup and searched recursively.
     */
    public void checkRadioButton(android.view.ViewGroup viewgroup) {
        int i = viewgroup.getChildCount();
        for (int k = 0; k < i; k++) {
            android.view.View view = viewgroup.getChildAt(k);
            if (view instanceof android.widget.RadioButton) {
                android.widget.RadioButton radiobutton = (android.widget.RadioButton) view;
                if (radiobutton.isChecked() && pendingIndex != radiobutton.getId()) radiobutton.setChecked(false);
            } else if (view instanceof android.widget.TextView) {
                // a label checks the radio button that carries the same id
                android.view.View view1 = (android.widget.TextView) view;
                for (int l = 0; l < i; l++) {
                    android.view.View view2 = viewgroup.getChildAt(l);
                    if (view2 instanceof android.widget.RadioButton) {
                        android.widget.RadioButton radiobutton = (android.widget.RadioButton) view2;
                        if (view1.getId() == radiobutton.getId()) {
                            if (pendingIndex != radiobutton.getId()) {
                                if (radiobutton.isChecked()) radiobutton.setChecked(false);
                            } else radiobutton.setChecked(true);
                        }
                    }
                }
            } else {
                checkRadioButton((android.view.ViewGroup) view);
            }
        }
    }

    /**
     * The dismiss listener calls back into this method. Whether it runs inside dismiss or later,
     * the field is already null when the re-entered call reaches the test, so each dialog is
     * dismissed once.
     */
    protected void closeInputComponentDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.closeInputComponentDialog();
        // Outside input-render mode, a repaint is scheduled 50 ms later.
        if (!isInputRender()) {
            Runnable r1 = new RepaintRunnable(this);
            ((android.view.View) this).postDelayed(r1, 50L);
        }
    }

    /**
     * Closes the dialog only if this component owns the currently open one.
     */
    public void nativeOnKillFocus() {
        if (getOpenDialogComponent() == this) closeInputComponentDialog();
    }

    public native void nativeOnSelchange(int i);

    /**
     * A portrait or landscape change lays the open dialog out again, but only when a tooltip is
     * set.
     */
    protected void onConfigurationChanged(android.content.res.Configuration configuration) {
        if (dialog != null) {
            switch (configuration.orientation) {
                default:
                    break;

                case 1:  /* fall through */
                case 2:
                    if (hasTooltip()) onDialogChangeOrientation(dialog);
                    break;
            }
        }
        super.onConfigurationChanged(configuration);
    }

    /**
     * Has three outcomes when the component is enabled. The first advances through
     * nativeOnClickToNext without a dialog. The second builds and shows the selection dialog. The
     * third calls onCloseInputComponent in input-render mode when no dialog may open. Any other
     * component's open dialog is closed before either of the first two.
     */
    public void onTouch(oz.main.OZPageView ozpageview) {
        if (getComponentEnabled()) {
            if (touchPending) {
                touchPending = false;
            }
            boolean flag = isStatus(1);
            if (!isStatus(8)
                && (flag
                || !m_isPrevNextDialog)) {
                if (getOpenDialogComponent() != null) getOpenDialogComponent().closeInputComponentDialog();
                if (isInputRender()) {
                    try {
                        // Covers the component's rectangle with a button view; an IOException from
                        // its creation is printed and otherwise ignored.
                        OZButtonView buttonview = new OZButtonView(getContext());
                        buttonview.setRect(m_left, m_top, m_right, m_bottom);
                        addView(buttonview);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
                nativeOnClickToNext();
                closeInputComponentDialog();
            } else if (isStatus(2) && dialog == null && ableOpenInputComponentDialog() && ozpageview != null) {
                if (getOpenDialogComponent() != null) getOpenDialogComponent().closeInputComponentDialog();
                nativeOnFocus(true);
                // Focus was already reported; if either of these statuses is set, focus is
                // withdrawn and nothing opens.
                if (isStatus(new int[]{0x40, 0x20})) {
                    nativeOnFocus(false);
                    closeInputComponentDialog();
                    return;
                } else {
                    openInputComponentDialog(this);
                    // The list is rebuilt on every open from the current itemLabels and scrolled
                    // to the pending choice.
                    listView = new android.widget.ListView(getContext());
                    android.widget.BaseAdapter baseadapter = new ItemsAdapter(this, getContext(), itemLabels);
                    listView.setAdapter(baseadapter);
                    listView.setBackgroundColor(-1);
                    listView.setScrollingCacheEnabled(false);
                    android.graphics.drawable.ColorDrawable colordrawable = new android.graphics.drawable.ColorDrawable(-7829368);
                    listView.setDivider(colordrawable);
                    listView.setDividerHeight(1);
                    listView.setSelection(pendingIndex);
                    OZInputComponent$OZInputComponentDialogBuilder ozinputcomponentdialogbuilder = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
                    ozinputcomponentdialogbuilder.setUseCustomView(true);
                    ozinputcomponentdialogbuilder.setTitle(getTooltip_2());
                    ozinputcomponentdialogbuilder.setMinWidth(oz.main.OZStorage.DpToPx(getContext(), 550.0F, true, true, true));
                    ozinputcomponentdialogbuilder.addView(listView, 12000);
                    // The empty button starts disabled when nothing is committed, that is, when
                    // selectedIndex is -1.
                    if (allowedEmpty) {
                        if (selectedIndex != -1) setEnableInitBtn(true);
                        else setEnableInitBtn(false);
                        button = getInitButton(!isEnableInitBtn());
                        button.setId(3000001);
                        ozinputcomponentdialogbuilder.addButton(button, 11230, new EmptyButtonClickListener(this));
                    }
                    // Runs before the prev/next checks below.
                    nativeFindPrevNextComponent();
                    View.OnClickListener onclicklistener = new CancelButtonClickListener(this);
                    ozinputcomponentdialogbuilder.addButton(getCancelButton(), 11230, onclicklistener);
                    // The confirm button appears only when taps do not auto-close and at least one
                    // of prev/next, allowedEmpty or a tooltip applies; otherwise a tap commits
                    // through OnSelectListItem.
                    if (!isAutoCloseAtItemClick()) {
                        if (isEnablePrevNext()
                            || allowedEmpty
                            || hasTooltip()) {
                            View.OnClickListener r = new ConfirmButtonClickListener(this);
                            ozinputcomponentdialogbuilder.addButton(getConfirmButton(), 11230, r);
                        }
                    }
                    if (isEnablePrevNext()
                        && isShowPrevNextBtn()) {
                        View.OnClickListener r2 = new PrevButtonClickListener(this);
                        View.OnClickListener r3 = new NextButtonClickListener(this);

                        ozinputcomponentdialogbuilder.addPrevNextButton(getPrevButton(),
                                getNextButton(), 11210, 11210, r2, r3);
                    }
                    // The dismiss listener is attached before show, so every later dismissal runs
                    // its clean-up; the layout is adjusted after show.
                    dialog = ozinputcomponentdialogbuilder.create();
                    dialog.setOnDismissListener(new DialogDismissListener(this));
                    dialog.show();
                    onDialogChangeOrientation(dialog);
                }
            } else if (isInputRender() && !ableOpenInputComponentDialog() && getOpenDialogComponent() != this) onCloseInputComponent(false);
        }
        // Status is reset whenever no dialog is left open after the touch, including when the
        // component is disabled.
        if (dialog == null) setStatus(0);
    }

    /**
     * Draws the pressed look only while less than 50 ms have passed since lastTouchTime. Once that
     * window ends, or if the clock reads at or before lastTouchTime, touchPending is cleared.
     */
    protected void realDraw(android.graphics.Canvas canvas, float f, float f1, float f2, float f3, float f4, int i, android.graphics.Typeface typeface) {
        boolean flag = false;
        if (touchPending) {
            long l = System.currentTimeMillis();
            if (l > lastTouchTime && l - lastTouchTime < 50L) flag = true;
            else touchPending = false;
        }
        oz.client.shape.ui.OZInputComponent.drawButton(this, canvas, f, f1, f2, f3, f4, i, typeface, realDraw_paint, isComponentTransparent(), flag, m_text_tokens, getComponentTextColor(), isTextBold(), getComponentGravity());
    }

    public void removeFromParent() {
        super.removeFromParent();
        componentTexts = null;
    }

    protected void setAllowedEmpty(boolean flag) {
        allowedEmpty = flag;
    }

    /**
     * Tokens are rebuilt only if the new gravity flips the reverse setting; a change between two
     * gravities with the same setting keeps them.
     */
    protected void setComponentGravity(int i) {
        boolean flag = isReverseTextToken(getComponentGravity());
        setComponentTextGravity(i);
        boolean flag1 = isReverseTextToken(getComponentGravity());
        if (flag != flag1) {
            m_text_tokens = getTextToken(m_text, flag1);
        }
    }

    /**
     * Sets both fields so the next dialog opens showing the committed value.
     */
    protected void setComponentSelectIndex(int i) {
        selectedIndex = i;
        pendingIndex = i;
    }

    /**
     * Bold is always applied, but tokens are rebuilt only when the text actually changes.
     */
    protected void setComponentText(java.lang.String s, boolean flag) {
        java.lang.String s1 = m_text;
        m_text = s;
        setTextBold(flag);
        if(s1 == null || !s1.equals(s)) {
            m_text_tokens = getTextToken(m_text, isReverseTextToken(getComponentGravity()));
        }
    }

    protected void setPrevNextDialog(boolean f) {
        m_isPrevNextDialog = f;
    }

    /**
     * Receives the touched label or radio, whose id is the row index. With allowedEmpty, tapping
     * the already pending row clears it. For example, with pendingIndex 3, tapping row 3 gives -1
     * and unchecks that radio; tapping row 1 gives 1.
     */
    public void toggle(android.view.View view) {
        android.widget.RadioButton radiobutton = null;
        if (view instanceof android.widget.RadioButton) {
            radiobutton = (android.widget.RadioButton) view;
            radiobutton.setChecked(true);
        } else radiobutton = null;
        if (allowedEmpty && view.getId() == pendingIndex) {
            pendingIndex = -1;
            if (radiobutton != null) radiobutton.setChecked(false);
        } else {
            pendingIndex = view.getId();
        }
        // The view's parent is its row layout, and that layout's parent is the ListView, so every
        // row is resynchronised.
        android.view.ViewParent viewParent = view.getParent().getParent();
        if (viewParent instanceof android.widget.ListView) {
            android.widget.ListView listview = (android.widget.ListView) viewParent;
            checkRadioButton(listview);
        }

        // Posted so the empty-button click runs after the current touch handling, including
        // OnSelectListItem. That click disables the button and, with auto-close, commits -1.
        if (this.pendingIndex == -1 && this.button != null) {
            Runnable r = new ClickEmptyButtonRunnable(this);
            ((android.view.View) this).post(r);
        }
    }

    /**
     * Handles the empty button. It clears the pending choice and the checked radio, then disables
     * itself. When taps auto-close, it commits the empty value at once.
     */
    static class EmptyButtonClickListener implements android.view.View.OnClickListener {
        EmptyButtonClickListener(ICToggleButtonWnd icToggleButtonWnd) {
            super();
            owner = icToggleButtonWnd;
        }

        public void onClick(android.view.View v) {
            CompoundButton radiobutton = owner.getCheckedRadioBtn(owner.listView);
            if (radiobutton != null) radiobutton.setChecked(false);
            owner.pendingIndex = -1;
            v.setClickable(false);
            owner.changeDrawable((oz.util.OZButton) v,"resource/default_btn_empty_d@2x.png",owner.m_isIconType);
            if (owner.isAutoCloseAtItemClick()) owner.confirm();
        }

        final ICToggleButtonWnd owner;
    }

    /**
     * Handles the cancel button. It restores the pending choice from the committed one, reports
     * nothing and closes.
     */
    static class CancelButtonClickListener implements android.view.View.OnClickListener {
        CancelButtonClickListener(ICToggleButtonWnd icToggleButtonWnd) {
            super();
            owner = icToggleButtonWnd;
        }

        public void onClick(android.view.View view1) {
            owner.pendingIndex = owner.selectedIndex;
            owner.UpdateValue();
            owner.endIgnoreScrollEvent();
            owner.closeInputComponentDialog();
        }

        final ICToggleButtonWnd owner;
    }

    static class ConfirmButtonClickListener implements View.OnClickListener {
        ConfirmButtonClickListener(ICToggleButtonWnd icToggleButtonWnd) {
            super();
            owner = icToggleButtonWnd;
        }

        public void onClick(View view) {
            owner.confirm();
        }

        final ICToggleButtonWnd owner;
    }

    /**
     * The clickable test and reset ignore repeated clicks that arrive before the dialog closes. It
     * commits like confirm, then moves to the previous component.
     */
    static class PrevButtonClickListener implements View.OnClickListener {
        PrevButtonClickListener(ICToggleButtonWnd icToggleButtonWnd) {
            super();
            owner = icToggleButtonWnd;
        }

        public void onClick(View view) {
            if(owner.isShowPrevBtn() && view.isClickable()) {
                view.setClickable(false);
                if (owner.pendingIndex != owner.selectedIndex) owner.isUpdateValue = true;
                owner.selectedIndex = owner.pendingIndex;
                owner.nativeOnSelchange(owner.selectedIndex);
                owner.UpdateValue();
                owner.showPrevNextComp(owner.getPrevCompId(), true);
                owner.closeInputComponentDialog();
            }
        }

        final ICToggleButtonWnd owner;
    }

    /**
     * The same guard and commit as the previous button, moving to the next component instead.
     */
    static class NextButtonClickListener implements View.OnClickListener {
        NextButtonClickListener(ICToggleButtonWnd icToggleButtonWnd) {
            super();
            owner = icToggleButtonWnd;
        }

        public void onClick(View view) {
            if(owner.isShowNextBtn() && view.isClickable()) {
                view.setClickable(false);
                if (owner.pendingIndex != owner.selectedIndex) owner.isUpdateValue = true;
                owner.selectedIndex = owner.pendingIndex;
                owner.nativeOnSelchange(owner.selectedIndex);
                owner.UpdateValue();
                owner.showPrevNextComp(owner.getNextCompId(), false);
                owner.closeInputComponentDialog();
            }
        }

        final ICToggleButtonWnd owner;
    }

    /**
     * Clears the dialog and list references first, so the close path it then runs does not dismiss
     * again; focus is withdrawn on every dismissal.
     */
    static class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {
        DialogDismissListener(ICToggleButtonWnd icToggleButtonWnd) {
            super();
            owner = icToggleButtonWnd;
        }

        public void onDismiss(android.content.DialogInterface dialogInterface) {
            owner.dialog = null;
            owner.listView = null;
            owner.nativeOnFocus(false);
            owner.closeInputComponentDialog();

        }

        final ICToggleButtonWnd owner;
    }

    /**
     * Clicks the owner's empty button, running its listener.
     */
    static class ClickEmptyButtonRunnable implements Runnable {
        ClickEmptyButtonRunnable(ICToggleButtonWnd icToggleButtonWnd) {
            super();
            owner = icToggleButtonWnd;
        }

        public void run() {
            owner.button.performClick();
        }

        final ICToggleButtonWnd owner;
    }

    static class RepaintRunnable implements Runnable {
        RepaintRunnable(ICToggleButtonWnd icToggleButtonWnd) {
            super();
            owner = icToggleButtonWnd;
        }

        public void run() {
            owner.repaint();
        }

        final ICToggleButtonWnd owner;
    }

    /**
     * Ends the scroll-event suppression begun in Open, then opens the dialog through onTouch.
     */
    static class DelayedOpenRunnable implements Runnable {
        DelayedOpenRunnable(ICToggleButtonWnd icToggleButtonWnd) {
            super();
            owner = icToggleButtonWnd;
        }

        public void run() {
            owner.endIgnoreScrollEvent();
            owner.onTouch(owner.getPageView());
        }

        final ICToggleButtonWnd owner;
    }

    /**
     * Supplies one row per label. Item and id are both the position, and rows are built fresh on
     * each call, ignoring the view passed in for reuse.
     */
    static class ItemsAdapter extends android.widget.BaseAdapter {

        public ItemsAdapter(ICToggleButtonWnd icToggleButtonWnd, android.content.Context context, String[] as) {
            super();
            owner = icToggleButtonWnd;
            labels = as;
        }

        /**
         * toggle runs first so that pendingIndex and the radios are updated before
         * OnSelectListItem decides whether to commit. The cast to TextView also holds for a
         * RadioButton, which is a TextView subclass.
         */
        final void actionUp(android.view.View view) {
            owner.toggle(view);
            ((android.view.ViewGroup) view.getParent()).setBackgroundDrawable(savedBackground);
            int i = ((android.widget.TextView) view).getId();
            owner.OnSelectListItem(i);
        }

        /**
         * An empty flush leaves one blank label, so the list still has one row.
         */
        public int getCount() {
            return labels.length;
        }

        public java.lang.Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public android.view.View getView(int i, android.view.View view, android.view.ViewGroup viewgroup) {

            android.widget.LinearLayout linearlayout = new android.widget.LinearLayout(owner.getContext());
            int padding = oz.main.OZStorage.padding_10;
            linearlayout.setPadding(padding, 0, padding, 0);

            /**
             * 目次の設定
             * 一要素は横幅いっぱいの横向きリニアレイアウト
             */
            linearlayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);

            /**
             * リストの項目の設定
             */
            android.widget.TextView textview = new android.widget.TextView(owner.getContext());
            textview.setGravity(android.view.Gravity.CENTER_VERTICAL);
            textview.setText(labels[i]);
            linearlayout.addView(
                textview,
                new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                1.0F));
            textview.setTextColor(0xff000000);
            // Label and radio share the row index as id; toggle, checkRadioButton and actionUp all
            // rely on this.
            textview.setId(i);
            textview.setSingleLine(false);

            textview.setGravity(owner.getComponentGravity() | android.view.Gravity.CENTER_VERTICAL);

            /**
             * ラジオボタンの設定
             */
            android.widget.RadioButton radiobutton = new android.widget.RadioButton(owner.getContext());
            radiobutton.setId(i);
            linearlayout.addView(radiobutton,
                new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
            radiobutton.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT);
            // Used to clear the row highlight; each getView call overwrites it with the label
            // background of the row it builds.
            savedBackground = textview.getBackground();
            textview.setOnTouchListener(new LabelTouchListener( this ));
            radiobutton.setOnTouchListener(new RadioButtonTouchListener( this ));

            // The radio reflects the uncommitted choice, so rows rebuilt during scrolling stay
            // consistent.
            if (i == owner.pendingIndex) radiobutton.setChecked(true);
            else radiobutton.setChecked(false);

            return linearlayout;
        }

        /**
         * Acts on Android action codes 0 down, 1 up, 2 move and 3 cancel, each deferred by 150 ms.
         * Down records the point and schedules the highlight. Up schedules actionUp whether or not
         * the finger moved, so moving only suppresses the highlight. Cancel schedules the
         * background restore.
         */
        final void setTouch(android.view.View view, android.view.MotionEvent motionevent) {
                    if (motionevent.getAction() == 0) {
                            owner.touchDownX = motionevent.getX();
                            owner.touchDownY = motionevent.getY();
                            Runnable r =
    								new HighlightRowRunnable( this, view );
                            owner.postDelayed(r, 150L);
                            owner.scrolled = false;
                    } else {
                        if (motionevent.getAction() == 1) {
                            Runnable r =
    								new ReleaseRowRunnable( this, view );
                            owner.postDelayed(r, 150L);
                        } else if (motionevent.getAction() == 2) {
                            // For example, down at (10, 10) and a move to (10, 16) gives a
                            // vertical distance of 6, which exceeds 5 and marks the touch as
                            // scrolled.
                            if (Math.abs(motionevent.getX() - owner.touchDownX) > 5F
                                || Math.abs(motionevent.getY() - owner.touchDownY) > 5F) {
                                owner.scrolled = true;
                            }
                            return;
                        }
                        // Any other action is ignored.
                        if (motionevent.getAction() != 3) return;
                        Runnable r =
                            new RestoreBackgroundRunnable( this, view );
                        owner.postDelayed(r, 150L);
                    }
        }

        android.graphics.drawable.Drawable savedBackground;
        java.lang.String[] labels;
        final ICToggleButtonWnd owner;

        static class LabelTouchListener implements android.view.View.OnTouchListener {
            LabelTouchListener( ItemsAdapter adapter ) {
                super();
                this.adapter = adapter;
            }

            /**
             * Returning true consumes the down event, so this listener keeps receiving the rest of
             * the gesture.
             */
            public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
                adapter.setTouch(v, event);
                return true;
            }

            final ItemsAdapter adapter;
        }

        static class RadioButtonTouchListener implements android.view.View.OnTouchListener {
            RadioButtonTouchListener(ItemsAdapter adapter) {
                super();
                this.adapter = adapter;
            }

            public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
                adapter.setTouch(v, event);
                return true;
            }

            final ItemsAdapter adapter;
        }

        static class HighlightRowRunnable implements Runnable {
            HighlightRowRunnable(ItemsAdapter level1adapter, android.view.View view) {
                super();
                adapter = level1adapter;
                this.view = view;
            }

            public void run() {
                // Checks the flag when it runs, so a move during the 150 ms delay prevents the
                // highlight.
                if (!adapter.owner.scrolled) ((android.view.ViewGroup) view.getParent()).setBackgroundColor(0xfff5d050);
            }
            final android.view.View view;
            final ItemsAdapter adapter;
        }

        static class ReleaseRowRunnable implements Runnable {
            ReleaseRowRunnable(ItemsAdapter level1adapter, android.view.View view) {
                super();
                adapter = level1adapter;
                this.view = view;
            }

            /**
             * Performs the selection for a released row.
             */
            public void run() {
                adapter.actionUp(view);
            }
            final android.view.View view;
            final ItemsAdapter adapter;
        }

        static class RestoreBackgroundRunnable implements Runnable {
            RestoreBackgroundRunnable(ItemsAdapter level1adapter, android.view.View view) {
                super();
                adapter = level1adapter;
                this.view = view;
            }

            /**
             * Puts back the saved label background on the row layout after a cancelled touch.
             */
            public void run() {
                ((android.view.ViewGroup) view.getParent()).setBackgroundDrawable(adapter.savedBackground);
            }
            final android.view.View view;
            final ItemsAdapter adapter;
        }
    }
}
