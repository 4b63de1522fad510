/*
 * Shows a privacy-policy dialog with scrollable HTML text that the user must either accept or
 * decline. Agreeing calls onAgree(true) on the host activity when that activity implements the
 * listener, then closes the dialog. Declining closes the dialog and finishes the host activity.
 * Because the dialog cannot be cancelled, these two buttons are the only way out.
 */
package com.calbedor.dealers.gocar;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.calbedor.dealers.gocar.utils.TextViewUtil;

public class PrivateProtocolDialog extends DialogFragment implements View.OnClickListener{

    AppCompatTextView mTvContent, mTvCancel, mTvAgree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the title removed and the window transparent, only the inflated layout's own
        // background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_private, container, false);

        mTvContent = view.findViewById(R.id.permission_content);
        // 内容可滚动
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvAgree = view.findViewById(R.id.tv_agree);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        initContent();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches do not dismiss the dialog, which forces a choice
        // between the two buttons.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // If the host activity does not implement the listener, tapping agree does nothing
                // and the dialog stays open.
                if (getActivity() instanceof OnAgreePrivateProtocolListener) {
                    ((OnAgreePrivateProtocolListener) getActivity()).onAgree(true);
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                // The dialog is dismissed first, and the activity is finished only while the
                // fragment is still attached.
                dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    private void initContent(){
        // The HTML text is set before TextViewUtil.setPrivateProtocol receives the view, so that
        // helper works on the filled-in content.
        mTvContent.setText(Html.fromHtml(getString(R.string.private_content)));
        TextViewUtil.setPrivateProtocol(getContext(), mTvContent);
    }

    /**
     * The host activity implements this to learn of consent. In this dialog onAgree is only ever
     * called with true.
     */
    public interface OnAgreePrivateProtocolListener{
        void onAgree(boolean agree);
    }
}
