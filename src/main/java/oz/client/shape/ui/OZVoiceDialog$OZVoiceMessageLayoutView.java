package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red 25 sp label laid over the progress area. The dialog sets its text once and shows it after a
 * save.
 */
public class OZVoiceDialog$OZVoiceMessageLayoutView extends FrameLayout {
    final OZVoiceDialog dialog;
    private TextView mMessageView = new TextView(getContext());

    public OZVoiceDialog$OZVoiceMessageLayoutView(OZVoiceDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        mMessageView.setTextColor(Color.RED);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        addView(mMessageView);
    }

    public void setText(String description) {
        mMessageView.setText(description);
    }
}
