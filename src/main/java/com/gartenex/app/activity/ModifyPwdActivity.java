/*
 * Lets the user change the password by typing the old and the new one, each field with its own
 * show/hide icon pair. On submit, onClick runs checkInput, which copies both fields into password
 * and newPassword and validates them. onClick then replaces both values with their
 * HashUtils.encrypt results and calls submitChange. submitChange sends them to AppServerApi with
 * response and error listener objects built around this activity. showSuccessDialog is
 * package-visible, so classes of this package can call it.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.ClearEditText;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.HashUtils;
import com.gartenex.app.utils.ValidateUtil;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener{
    Context context;
    private ClearEditText newPwdEdit,oldPwdEdit;
    private ImageView showOldPwdIcon,hideOldPwdIcon,showNewPwdIcon,hideNewPwdIcon;
    private String password,newPassword;
    DialogHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        context=this;
        loadingDialog=new DialogHelper(this);
        initViews();
    }

    private void initViews(){
        findViewById(R.id.modify_btn_back).setOnClickListener(this);
        findViewById(R.id.modify_submit).setOnClickListener(this);
        // oldPwdEdit is bound to R.id.old_pwd and newPwdEdit to R.id.new_pwd. So password
        // holds the old-field text and newPassword holds the new-field text.
        oldPwdEdit=(ClearEditText) findViewById(R.id.old_pwd);
        newPwdEdit=(ClearEditText) findViewById(R.id.new_pwd);
        showOldPwdIcon=(ImageView) findViewById(R.id.modify_old_pwd_show);
        hideOldPwdIcon=(ImageView) findViewById(R.id.modify_old_pwd_hide);
        hideNewPwdIcon=(ImageView) findViewById(R.id.modify_new_pwd_hide);
        showNewPwdIcon=(ImageView) findViewById(R.id.modify_new_pwd_show);
        showOldPwdIcon.setOnClickListener(this);
        hideOldPwdIcon.setOnClickListener(this);
        hideNewPwdIcon.setOnClickListener(this);
        showNewPwdIcon.setOnClickListener(this);
    }

    /**
     * Each of the four toggles swaps which icon is visible, so the opposite icon becomes the next
     * tap target. It then changes the transformation method and moves the cursor back to the end
     * of the text.
     */
    private void showOldPassword() {
        showOldPwdIcon.setVisibility(View.INVISIBLE);
        hideOldPwdIcon.setVisibility(View.VISIBLE);
        oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        oldPwdEdit.setSelection(oldPwdEdit.getText().length());
    }

    private void hideOldPassword() {
        showOldPwdIcon.setVisibility(View.VISIBLE);
        hideOldPwdIcon.setVisibility(View.INVISIBLE);
        oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPwdEdit.setSelection(oldPwdEdit.getText().length());
    }

    private void showNewPassword() {
        showNewPwdIcon.setVisibility(View.INVISIBLE);
        hideNewPwdIcon.setVisibility(View.VISIBLE);
        newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        newPwdEdit.setSelection(newPwdEdit.getText().length());
    }

    private void hideNewPassword() {
        showNewPwdIcon.setVisibility(View.VISIBLE);
        hideNewPwdIcon.setVisibility(View.INVISIBLE);
        newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwdEdit.setSelection(newPwdEdit.getText().length());
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false.
     * Example: old "abc" with an empty new field shows toast_new_pwd_empty. Only when all three
     * checks pass is the result true.
     */
    private boolean checkInput(){
        boolean flag=false;
        password = oldPwdEdit.getText().toString();
        newPassword = newPwdEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context,getResources().getString(R.string.old_pwd_hint), Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(newPassword)){
            Toast.makeText(context, getResources().getString(R.string.toast_new_pwd_empty), Toast.LENGTH_SHORT).show();
        }else if(!ValidateUtil.isValidPassword(newPassword)){
            Toast.makeText(context, R.string.toast_pwd, Toast.LENGTH_SHORT).show();
        }else{
            flag=true;
        }
        return flag;
    }
    
    /**
     * Offline, this returns silently with no toast and no dialog. The new password is passed
     * before the old one, and onClick has already hashed both.
     */
    private void submitChange(){
        Logger.debug("ModifyPwdActivity", "=>doChangePassword");
        if (NetworkChecker.isNetworkConnected(context)) {
            loadingDialog.show(R.string.progress_item, null);
            AppServerApi.getInstance(context).changePasswordByPass(newPassword, password, 
                    new ModifyPwdResponseListener(this), new ModifyPwdErrorListener(this));
        }
    }

    /**
     * The dialog has a single confirm button; ModifyPwdDialogListener receives both this activity
     * and the dialog.
     */
    final void showSuccessDialog(){
        ConfirmDialog dialog=new ConfirmDialog(this, 
                "完成", 
                "修改密码成功，请牢记新密码，下次使用新的密码登陆。", 
                getResources().getString(R.string.confirm));
        dialog.show();
        dialog.setListener(new ModifyPwdDialogListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.modify_btn_back:
            finish();
            break;
        case R.id.modify_old_pwd_show:
            showOldPassword();
            break;
        case R.id.modify_old_pwd_hide:
            hideOldPassword();
            break;
        case R.id.modify_new_pwd_show:
            showNewPassword();
            break;
        case R.id.modify_new_pwd_hide:
            hideNewPassword();
            break;
        case R.id.modify_submit:
            if (checkInput()) {
                // Hashing overwrites the plain fields. A later submit does not hash twice, because
                // checkInput rereads both edit boxes first.
                password=HashUtils.encrypt(password);
                newPassword=HashUtils.encrypt(newPassword);
                submitChange();
            }
            break;
        }
    }
}
