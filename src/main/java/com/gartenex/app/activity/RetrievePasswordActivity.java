/*
 * Collects a phone number for password recovery and, after local checks, asks the user to confirm
 * it. The Next button starts disabled and leads to checkPhoneNumber, while PhoneTextWatcher
 * listens to the input. checkPhoneNumber stores the number in phoneNumber, which the confirm
 * dialog shows; the user's choice is then handled by RetrievePasswordDialogListener, built with
 * this activity.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.ActivityHeader;
import com.gartenex.app.customview.ClearEditText;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.utils.ValidateUtil;

/**
 * 找回密码：输入手机号
 */
public class RetrievePasswordActivity extends BaseActivity implements
        View.OnClickListener {

    ClearEditText phoneInput;// 手机号
    /**
     * Holds the last number read by checkPhoneNumber; the confirm dialog message appends it.
     */
    String phoneNumber;

    Context context;

    Button nextButton;
    DialogHelper loadingDialog;

    /**
     * Built with this activity and held as a Runnable field.
     */
    Runnable sendCodeTask = new PhoneCodeSender(this);
    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);//手机号输入事件


    /**
     * 校验手机号，通过后弹出确认框
     */
    private void checkPhoneNumber() {
        // With no network the method returns silently, without a toast. Empty input and a number
        // rejected by ValidateUtil.isValidPhone each stop with their own toast before any dialog
        // appears.
        if (NetworkChecker.isNetworkConnected(context)) {

            phoneNumber = phoneInput.getText().toString();
            Logger.debug("RetrievePasswordActivity", "=>handleLogin...mPhoneNumber:"
                    + phoneNumber);

            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, R.string.text_phone_empty, Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            if (!ValidateUtil.isValidPhone(phoneNumber)) {
                Toast.makeText(this, R.string.text_phone_illegal,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            showConfirmDialog();
        }
    }

    /**
     * 确认手机号码弹框
     */
    private void showConfirmDialog(){
        // The message is the confirm text with the raw number appended directly after it.
        ConfirmDialog dialog = new ConfirmDialog(
                context, getResources().getString(
                R.string.text_confirm_code),
                getResources().getString(R.string.text_confirm_code_msg)
                        + phoneNumber, getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel));
        dialog.show();
        dialog.setListener(new RetrievePasswordDialogListener(this, dialog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retrieve_password);
        ActivityHeader activityHeader = (ActivityHeader) findViewById(R.id.activity_header_view);
        activityHeader.setTitle(R.string.text_find_pass);

        phoneInput = (ClearEditText) findViewById(R.id.input_phone);
        nextButton = (Button) findViewById(R.id.btn_next);
        // This class only disables the button; enabling it is left to other code, such as the text
        // watcher.
        nextButton.setEnabled(false);
        phoneInput.requestFocus();
        phoneInput.addTextChangedListener(phoneWatcher);
        nextButton.setOnClickListener(this);
        // context is assigned last, but it is only read during click handling, which cannot happen
        // before onCreate returns.
        context = this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:// 提交
                checkPhoneNumber();
                break;
        }
    }

}
