package com.torvemex.system.view.layoutId;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvemex.system.R;
import com.torvemex.system.arch.tools.ResourceUtil;
import com.torvemex.system.util.LogUtil;
import com.torvemex.system.view.MainActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolves the view ids of one batch-signature block by name and wires its yes/no radio group.
 * Every id is "<base>_<companyCode>", e.g. code "0018" gives radio_group_apply_all_sign_0018.
 */
public class SignatureLayoutId {
    private final static Logger LOG = LoggerFactory.getLogger(SignatureLayoutId.class);

    private MainActivity activity;

    private int radioGroupId;
    private int radioYesId;
    private int radioNoId;
    private int btnSignConfirmId;
    private int imgRecipientId;
    private int imgSignId;
    private int txtGrayRecipientId;
    private int txtGraySignId;
    /**
     * The constructor never sets this, so it stays 0 until setLayoutResId is called.
     */
    private int layoutResId;
    private int layoutBorderRedId;
    private int nameTextViewId;

    /**
     * 일괄 서명 View
     */
    public SignatureLayoutId(MainActivity activity, String companyCode){
        this.activity = activity;

        // ids
        String idRadioGroupAllSign = String.format("@id/radio_group_apply_all_sign_%s", companyCode);
        String idRadioYesAllSign = String.format("@id/radio_btn_agree_apply_all_sign_yes_%s", companyCode);
        String idRadioNoAllSign = String.format("@id/radio_btn_agree_apply_all_sign_no_%s", companyCode);
        String idImgRecipient = String.format("@id/img_recipient_%s", companyCode);
        String idTxtGrayRecipient = String.format("@id/txt_gray_recipient_%s", companyCode);
        String idImgSign = String.format("@id/img_sign_%s", companyCode);
        String idTxtGraySign = String.format("@id/txt_gray_sign_%s", companyCode);
        String idBtnSignConfirm = String.format("@id/btn_sign_confirm_%s", companyCode);
        String idLayoutBorderRed = String.format("@id/layout_border_red_%s", companyCode);
        String idTxtRecipientName = String.format("@id/txt_recipient_name_%s", companyCode);


        // The current layout must hold every one of these ids for companyCode. The radio group id
        // is used right away by bindAllSignatureRadioListener.
        radioGroupId = ResourceUtil.getResourceId(activity, idRadioGroupAllSign, "id");
        radioYesId = ResourceUtil.getResourceId(activity, idRadioYesAllSign, "id");
        radioNoId = ResourceUtil.getResourceId(activity, idRadioNoAllSign, "id");
        imgRecipientId = ResourceUtil.getResourceId(activity, idImgRecipient,"id");
        txtGrayRecipientId = ResourceUtil.getResourceId(activity, idTxtGrayRecipient, "id");
        imgSignId = ResourceUtil.getResourceId(activity, idImgSign, "id");
        txtGraySignId = ResourceUtil.getResourceId(activity, idTxtGraySign, "id");
        btnSignConfirmId = ResourceUtil.getResourceId(activity, idBtnSignConfirm, "id");
        layoutBorderRedId = ResourceUtil.getResourceId(activity, idLayoutBorderRed, "id");
        nameTextViewId = ResourceUtil.getResourceId(activity, idTxtRecipientName, "id");


        // The listener is bound during construction, so the activity's content view must already
        // be set before this object is created.
        bindAllSignatureRadioListener(activity, companyCode);
    }


    private void bindAllSignatureRadioListener(MainActivity activity, String companyCode){
        RadioGroup radioGroup = (RadioGroup)activity.findViewById(radioGroupId);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The id fields are read when the check changes, not when the listener is bound.
                // Setters called after construction therefore change how the next choice is
                // handled.
                int choiceNo = radioNoId;

                LogUtil.log(">>>>>>>>>>>>>> [setAllSignatureRadioButtonClickListener] id " + String.valueOf(id));
                LogUtil.log(">>>>>>>>>>>>>> [setAllSignatureRadioButtonClickListener] companyCode " + companyCode);

                // For "0019", any choice only draws the red border. Choosing No does not clear the
                // images or the signed flag.
                if (companyCode.equals("0019")){
                    activity.findViewById(layoutBorderRedId).setBackground(activity.getResources().getDrawable(R.drawable.border_red));
                } else {
                    // Choosing No clears both signature images, shows the gray placeholder texts,
                    // removes the border and marks the activity unsigned.
                    if (id == choiceNo) {
                        ((ImageView) activity.findViewById(imgRecipientId)).setImageDrawable(null);
                        ((ImageView) activity.findViewById(imgSignId)).setImageDrawable(null);
                        ((TextView) activity.findViewById(txtGrayRecipientId)).setVisibility(View.VISIBLE);
                        ((TextView) activity.findViewById(txtGraySignId)).setVisibility(View.VISIBLE);
                        activity.findViewById(layoutBorderRedId).setBackground(null);
                        activity.setSigned(false);
                    }

                    // Choosing Yes only draws the border and leaves existing images and signed
                    // state as they are.
                    if (id == radioYesId){
                        activity.findViewById(layoutBorderRedId).setBackground(activity.getResources().getDrawable(R.drawable.border_red));
                    }
                }
            }
        });
    }

    /**
     * Puts the yes/no radio group on No, so the listener above resets the block as it does for that
     * choice.
     */
    public void resetAgreement() {
        ((RadioGroup) activity.findViewById(radioGroupId)).check(radioNoId);
    }

    public int getNameTextViewId() {
        return nameTextViewId;
    }

    /**
     * Setters override resolved ids. The listener picks up the change on its next callback.
     */
    public void setTxtGrayRecipientId(int txtGrayRecipientId) {
        this.txtGrayRecipientId = txtGrayRecipientId;
    }

    public void setTxtGraySignId(int txtGraySignId) {
        this.txtGraySignId = txtGraySignId;
    }

    public int getBtnSignConfirmId() {
        return btnSignConfirmId;
    }

    public int getImgRecipientId() {
        return imgRecipientId;
    }

    public int getImgSignId() {
        return imgSignId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getLayoutBorderRedId() {
        return layoutBorderRedId;
    }

    public int getRadioGroupId() {
        return radioGroupId;
    }

    public int getRadioNoId() {
        return radioNoId;
    }

    public int getRadioYesId() {
        return radioYesId;
    }

    public int getTxtGrayRecipientId() {
        return txtGrayRecipientId;
    }

    public int getTxtGraySignId() {
        return txtGraySignId;
    }

    public void setBtnSignConfirmId(int btnSignConfirmId) {
        this.btnSignConfirmId = btnSignConfirmId;
    }

    public void setImgRecipientId(int imgRecipientId) {
        this.imgRecipientId = imgRecipientId;
    }

    public void setImgSignId(int imgSignId) {
        this.imgSignId = imgSignId;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setLayoutBorderRedId(int layoutBorderRedId) {
        this.layoutBorderRedId = layoutBorderRedId;
    }

    public void setRadioGroupId(int radioGroupId) {
        this.radioGroupId = radioGroupId;
    }

    public void setRadioNoId(int radioNoId) {
        this.radioNoId = radioNoId;
    }

    public void setRadioYesId(int radioYesId) {
        this.radioYesId = radioYesId;
    }

}
