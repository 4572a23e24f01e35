package oz.viewer.ui.main.overlay;

import android.view.View;

class AParameterManager$ParameterOnClickListener extends DisallowFastContinuousClickListener {
    final AParameterManager mManager;

    public AParameterManager$ParameterOnClickListener(AParameterManager manager)
    {
        super();
        this.mManager = manager;
    }

    @Override
    public void onClickEvent(View view)
    {
        int clickViewId = view.getId();
        switch (clickViewId)
        {
            // Must match BTN_ID_CLOSE and BTN_ID_FIND in AParameterManager.
            case 1: // close button
                mManager.hide();
                mManager.performOnCloseButtonClick();
                break;
            case 2: // find button
                // The keyboard is dismissed at click time, but values are
                // read only when the runnable runs, 100 ms later.
                mManager.hideKeyboard();
                mManager.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        for (int i = 0; i < mManager.mDatas.size(); i++) {
                            mManager.getNativeController().notifyParameterFind(((AParameterManager$ParameterData)mManager.mDatas.get(i)).getTag(), ((AParameterManager$ParameterData)mManager.mDatas.get(i)).getValue());

                        }
                        // Applied once, after every parameter has been set.
                        mManager.getNativeController().notifyParameterRebind();
                    }
                }, 100L);

                break;
        }
    }

}
