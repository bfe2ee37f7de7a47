/*
 * Registration screen titled register. The user types a phone number, and the next button checks
 * the network and the number, then shows a dialog with the number for confirmation.
 * RegisterDialogListener handles the user's choice in that dialog. The agreement text opens
 * AgreementActivity only when a network is connected. sendCodeTask holds a SendPhoneCodeRunnable
 * built with this activity.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.ActivityHeader;
import com.gartenex.app.customview.ClearEditText;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.utils.ValidateUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    Context context;
    ClearEditText phoneEdit;
    Button nextButton;
    String phoneNumber;
    DialogHelper loadingDialog;
    /**
     * Field initializer, so the watcher exists before onCreate attaches it to phoneEdit.
     */
    private TextWatcher phoneWatcher=new PhoneTextWatcher(this);
    private TextView agreementText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ActivityHeader header=(ActivityHeader) findViewById(R.id.activity_header);
        header.setTitle(R.string.register);
        agreementText=(TextView) findViewById(R.id.text_agreement);
        phoneEdit=(ClearEditText) findViewById(R.id.register_phone);
        phoneEdit.addTextChangedListener(phoneWatcher);
        phoneEdit.requestFocus();
        nextButton=(Button) findViewById(R.id.register_next);
        // Starts disabled, so checkPhoneNumber cannot run from this button until it is enabled.
        nextButton.setEnabled(false);
        agreementText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Assigned last, but only click handlers read it, and they run after onCreate returns.
        context=this;
    }

    /**
     * Offline, this returns with no message. Otherwise an empty field shows toast_empty_number, a
     * value failing isValidPhone shows invalid_phone, and only a valid number reaches the dialog.
     */
    private void checkPhoneNumber(){
        if (NetworkChecker.isNetworkConnected(context)) {
            phoneNumber = phoneEdit.getText().toString();
            Logger.debug("RegisterActivity", "=>handleLogin...mRegisterPhoneNumber:" + phoneNumber);
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, R.string.toast_empty_number, Toast.LENGTH_SHORT).show();
            } else if (!ValidateUtil.isValidPhone(phoneNumber)) {
                Toast.makeText(this, R.string.invalid_phone, Toast.LENGTH_SHORT).show();
            } else {
                showNextStepDialog();
            }
        }
    }
    
    private void showNextStepDialog() {
        Logger.debug("RegisterActivity", "=>showNextStepDialog mRegisterPhoneNumber:" + phoneNumber);
        // The message is the my_number string with the raw number appended, so the user confirms
        // exactly the text that was checked.
        ConfirmDialog dialog = new ConfirmDialog(context, 
                getResources().getString(R.string.register_confirm), 
                getResources().getString(R.string.my_number)+phoneNumber, 
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel));
        dialog.show();
        dialog.setListener(new RegisterDialogListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.text_agreement:
            // Without a connection the tap does nothing.
            if (NetworkChecker.isNetworkConnected(context)) {
                startActivity(new Intent(context,AgreementActivity.class));
            }
            break;
        case R.id.register_next:
            checkPhoneNumber();
            break;
        }
    }
    
    Runnable sendCodeTask=new SendPhoneCodeRunnable(this);
    @Override
    protected void onDestroy() {
        Logger.debug("RegisterActivity", "=>onDestroy");
        super.onDestroy();
    }
}
