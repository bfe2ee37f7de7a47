/*
 * Hosts the four-tab home screen. It creates the voice engine, binds ChatService, registers a
 * phone-state callback with ResultDispatcher and builds the tab fragments. The tag of the visible
 * fragment is kept in currentTag and written to the saved state under "frmentTag". onCreate reads
 * that tag back before initViews, so initFragments can either start fresh on the listen tab or
 * reattach the fragments the FragmentManager restored. Tab clicks go to MainTabClickListener, and
 * the release button goes to onClick, which opens ReleaseHearActivity. onDestroy undoes the
 * binding, the service start and the dispatcher registration made in onCreate.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.callback.IntResultCallback;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.ResultDispatcher;
import com.gartenex.app.fragment.FoundFragment;
import com.gartenex.app.fragment.ListenFragment;
import com.gartenex.app.fragment.LstAndSayFragment;
import com.gartenex.app.fragment.MeFragment;
import com.gartenex.app.fragment.MsgFragment;
import com.gartenex.app.service.ChatService;
import com.gartenex.app.service.ChatServiceBinder;
import com.gartenex.app.utils.ToastUtil;

import org.webrtc.VoiceChatEngine;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Starts true; onClick reads it to choose between posting a delayed handler message and
     * calling closePlayVoice on the found fragment.
     */
    boolean isListening = true;
    private RadioGroup radioGroup;
    private RadioButton listenRadio,foundRadio,msgRadio,meRadio;
    Fragment listenFragment,foundFragment,msgFragment,meFragment;
    Context context;
    /**
     * Simple class name of the fragment on screen. It is null on a fresh start, which makes
     * initFragments build only the listen tab.
     */
    String currentTag;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackTime; 
    private ImageButton releaseButton;
    /**
     * Returned as is by getService, so callers get null until something assigns it.
     */
    ChatServiceBinder chatService;
    /**
     * These listener objects are built with this activity when the instance is constructed, so
     * they already exist when onCreate and initViews hand them out.
     */
    private ServiceConnection mainServiceConnection=new MainServiceConnection(this);
    private IntResultCallback phoneStateListener=new MainPhoneStateListener(this);
    private View.OnClickListener tabClickListener=new MainTabClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug("MainActivity", "=>onCreate");
        super.onCreate(savedInstanceState);
        context=this;
        // This must run before initViews, because initFragments branches on the restored tag.
        if (savedInstanceState!=null){
            currentTag=savedInstanceState.getString("frmentTag");
            Logger.debug("MainActivity", "  if (savedInstanceState!=null)...frmentTag..."+currentTag);
        }
        VoiceChatEngine mVoiceEngine=VoiceChatEngine.getInstance();
        mVoiceEngine.CreateVoiceEngine(context);
        ToastUtil.getInstance().setContext(context);
        setContentView(R.layout.activity_main);
        // BIND_AUTO_CREATE starts ChatService if it is not running; onDestroy releases this
        // binding.
        this.bindService(new Intent(this,ChatService.class),mainServiceConnection, BIND_AUTO_CREATE);
        initViews();
        // onDestroy passes null to the same setter to undo this registration.
        ResultDispatcher.getInstance().setFifthListener(phoneStateListener);
        // MainUiPostRunnable runs on this thread's looper 500 ms later, after the layout and
        // fragments have been set up above.
        new Handler().postDelayed(new MainUiPostRunnable(this), 500);
}

    private void initViews(){
        radioGroup=(RadioGroup)findViewById(R.id.radiogroup_main);
        listenRadio=(RadioButton)findViewById(R.id.rb_listen);
        foundRadio=(RadioButton)findViewById(R.id.rb_found);
        msgRadio=(RadioButton)findViewById(R.id.rb_msg);
        meRadio=(RadioButton)findViewById(R.id.rb_me);
        listenRadio.setOnClickListener(tabClickListener);
        foundRadio.setOnClickListener(tabClickListener);
        msgRadio.setOnClickListener(tabClickListener);
        meRadio.setOnClickListener(tabClickListener);
        releaseButton=(ImageButton) findViewById(R.id.release_btn);
        releaseButton.setOnClickListener(this);
        initFragments();
    }

    /**
     * Opens DetailsActivity only when scheme is "gartenex", type is "detail" and voiceId is
     * non-empty. Any null or mismatch does nothing.
     */
    final void jumpToDetails(){
        Logger.debug("MainActivity", "=>jumpToDetails");
        Intent intent;
        // In each pair the null check comes first, so equals is never called on null; isEmpty also
        // rejects an empty vid.
        if(AppConfig.browserScheme==null||!AppConfig.browserScheme.equals("gartenex")||AppConfig.browserType==null||
                !AppConfig.browserType.equals("detail")||AppConfig.browserVid==null||TextUtils.isEmpty(AppConfig.browserVid)){
            Logger.debug("MainActivity", "=>jumpToDetails...else do nothing");
        }else{
            Logger.debug("MainActivity", "=>jumpToDetails...if enter details");
            intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("vid", AppConfig.browserVid);
            context.startActivity(intent);
        }
    }
    
    private void initFragments(){
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction tx=fm.beginTransaction();
        // Fresh start: only the listen fragment is created and added, and the other three fields
        // stay null.
        if(currentTag==null){
            radioGroup.check(R.id.rb_listen);
            currentTag=ListenFragment.class.getSimpleName();
            // The listen tab holds a LstAndSayFragment built with 0, but it is tagged with
            // ListenFragment's simple name, which is the name the restore branch looks up.
            listenFragment=LstAndSayFragment.newInstance(0);
            tx.add(R.id.fragment_container,listenFragment,currentTag);
            tx.commit();
        }else{
            //get the fragments
            listenFragment=fm.findFragmentByTag(ListenFragment.class.getSimpleName());
            foundFragment=fm.findFragmentByTag(FoundFragment.class.getSimpleName());
            msgFragment=fm.findFragmentByTag(MsgFragment.class.getSimpleName());
            meFragment=fm.findFragmentByTag(MeFragment.class.getSimpleName());
            // After recreation each lookup may return a fragment the FragmentManager restored.
            // Each branch re-adds only its own fragment if the lookup found nothing, shows it and
            // hides any other fragment that exists. Example: saved tag "MsgFragment" checks
            // rb_msg, shows msgFragment and hides whichever of the listen, found and me fragments
            // were found.
            if (currentTag.equals(ListenFragment.class.getSimpleName())){
                radioGroup.check(R.id.rb_listen);
                currentTag= ListenFragment.class.getSimpleName();
                if(listenFragment==null){
                    Logger.debug("MainActivity","initListenFragment if mListenFragment==null ");
                    listenFragment=LstAndSayFragment.newInstance(0);
                    tx.add(R.id.fragment_container,listenFragment,currentTag);
                }
                tx.show(listenFragment);
                if(foundFragment!=null)tx.hide(foundFragment);
                if(msgFragment!=null)tx.hide(msgFragment);
                if(meFragment!=null)tx.hide(meFragment);
                tx.commit();
            }else if(currentTag.equals(FoundFragment.class.getSimpleName())){
                radioGroup.check(R.id.rb_found);
                currentTag= FoundFragment.class.getSimpleName();
                if(foundFragment==null){
                    Logger.debug("MainActivity","initListenFragment if mFoundFragment==null ");
                    foundFragment=new FoundFragment();
                    tx.add(R.id.fragment_container,foundFragment,currentTag);
                }
                tx.show(foundFragment);
                if(listenFragment!=null)tx.hide(listenFragment);
                if(msgFragment!=null)tx.hide(msgFragment);
                if(meFragment!=null)tx.hide(meFragment);
                tx.commit();
            }else if(currentTag.equals(MsgFragment.class.getSimpleName())){
                radioGroup.check(R.id.rb_msg);
                currentTag= MsgFragment.class.getSimpleName();
                if(msgFragment==null){
                    Logger.debug("MainActivity","initListenFragment if mMsgFragment==null ");
                    msgFragment=new MsgFragment();
                    tx.add(R.id.fragment_container,msgFragment,currentTag);
                }
                tx.show(msgFragment);
                if(listenFragment!=null)tx.hide(listenFragment);
                if(foundFragment!=null)tx.hide(foundFragment);
                if(meFragment!=null)tx.hide(meFragment);
                tx.commit();
            }else if(currentTag.equals(MeFragment.class.getSimpleName())){
                radioGroup.check(R.id.rb_me);
                currentTag= MeFragment.class.getSimpleName();
                if(meFragment==null){
                    meFragment=new MeFragment();
                    tx.add(R.id.fragment_container,meFragment,currentTag);
                }
                if(listenFragment!=null)tx.hide(listenFragment);
                if(foundFragment!=null)tx.hide(foundFragment);
                if(msgFragment!=null)tx.hide(msgFragment);
                tx.show(meFragment);
                tx.commit();
            }
            // A saved tag that matches none of the four names reaches here without a commit, so
            // nothing is shown or hidden.
            Logger.debug("MainActivity", "initListenFragment==>..."+currentTag);
        }
    }

    @Override
    public ChatServiceBinder getService(){
        return chatService;
    }

    @Override
    public void onBackPressed() {
        Logger.debug("MainActivity", "=>onBackPressed");
        // Two presses within 2000 ms exit the app. Example: a press at 10000 ms shows the toast
        // and stores 10000; a press at 11500 gives 1500, which is not above 2000, so exitApp runs.
        // A press at 12500 gives 2500, so it only toasts again.
        long currentTime=System.currentTimeMillis();
        if((currentTime - lastBackTime) > 2000){
            Toast.makeText(context, getResources().getString(R.string.exit_toast), Toast.LENGTH_SHORT).show();
            lastBackTime = currentTime;
        } else {
            GlobalApplication.getInstance().exitApp();
        }
    }

   

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one onCreate reads, or the tab is lost on recreation.
        outState.putString("frmentTag", currentTag);
    }
   /**
    * Created during construction on the main thread, so MainHandler handles the messages sent from
    * onClick on that thread.
    */
   Handler handler=new MainHandler(this);

@Override
public void onClick(View v) {
    switch(v.getId()){
    case R.id.release_btn:
        if(isListening){
            // Message 4098 reaches MainHandler after 200 ms; the activity launch below does not
            // wait for it.
            handler.sendEmptyMessageDelayed(4098, 200);
        }else{
            // 关闭背景声音
            ((FoundFragment)foundFragment).closePlayVoice();
        }
        // Runs in both branches, so the release screen opens whatever isListening holds.
        Intent intent=new Intent(context,ReleaseHearActivity.class);
        startActivity(intent);
        break;
    }
}
    
    @Override
    protected void onDestroy() {
        Logger.debug("MainActivity", "=>onDestroy");
        // The binding is released before stopService, because Android keeps a service bound with
        // BIND_AUTO_CREATE alive while the binding exists.
        context.unbindService(mainServiceConnection);
        context.stopService(new Intent(context,ChatService.class));
        ResultDispatcher.getInstance().setFifthListener(null);
        super.onDestroy();
        }
}
