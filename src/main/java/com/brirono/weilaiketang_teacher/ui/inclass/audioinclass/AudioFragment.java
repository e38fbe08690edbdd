/*
 * Shows one media item's name and sends in-class push messages about it to the class whose record
 * id is stored in preferences. newInstance packs name, id, form, type and an integer flag into the
 * fragment's arguments. initView copies them into fields and shows the name, so every send path
 * depends on initView having run first. Each send builds a page-turn message with
 * InclassPushHelper.newPageTurnMessage, reading the class record id from the
 * INCLASS_CURRENT_CLASSRECORD_ID preference with "" as the fallback, then passes it to
 * InclassPushHelper.sendPushMessage.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.audioinclass;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;

public class AudioFragment extends BaseLazyFragment {
    @BindView(R.id.audio_name)
    TextView audio_name;
    @BindView(R.id.rb_audio_bofang)
    RadioButton rb_audio_bofang;
    @BindView(R.id.rb_audio_zanting)
    RadioButton rb_audio_zanting;

    private String audioName;
    private String audioType;
    /**
     * Set from this fragment's own arguments in initView, and read by sendPlayMessage.
     */
    public int audioFlag = 0;
    private String audioId;
    private String audioForm;

    /**
     * The keys used here must match the ones initView reads; a fragment built without these
     * arguments has no Bundle, and initView would throw on it.
     */
    public static AudioFragment newInstance(String audioName, String audioId, String audioForm, String audioType, int flag) {
        Bundle args = new Bundle();
        args.putString("audioname", audioName);
        args.putString("audioid", audioId);
        args.putString("audioform", audioForm);
        args.putString("audiotype", audioType);
        args.putInt("flag", flag);
        AudioFragment fragment = new AudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the form string from audioFlag: 1 gives "wk", 2 gives "audio" and 3 gives "video".
     * Unlike onClick, it passes -1 and an empty name instead of a button's value and audioName.
     */
    public void sendPlayMessage() {
        PushMessageModel pushMessageModel = null;
        if(audioFlag == 1){
            pushMessageModel = InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID",""),false,0,"classroom","",
                    "",audioType,"wk",audioId,-1,"");
        }else  if (audioFlag == 2){
            pushMessageModel = InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID",""),false,0,"classroom","",
                    "",audioType,"audio",""+audioId,-1,"");
        }else  if (audioFlag == 3){
            pushMessageModel = InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID",""),false,0,"classroom","",
                    "",audioType,"video",audioId,-1,"");
        }

        InclassPushHelper.sendPushMessage(pushMessageModel);
    }

    @Override
    protected void initView(View view) {
        audioType = getArguments().getString("audiotype");
        audioName = getArguments().getString("audioname");
        audioId = getArguments().getString("audioid");
        audioForm = getArguments().getString("audioform");
        // getInt yields 0 when the key is absent.
        audioFlag = getArguments().getInt("flag");
        audio_name.setText(audioName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio;
    }

    /**
     * Builds the same kind of message as sendPlayMessage but with audioForm from the arguments,
     * audioName, and 1 for rb_audio_bofang or 0 for rb_audio_zanting; any other id returns without
     * sending.
     */
    @OnClick({R.id.rb_audio_bofang, R.id.rb_audio_zanting})
    public void onClick(View v) {
        PushMessageModel pushMessageModel = null;
        switch (v.getId()) {
            case R.id.rb_audio_bofang:
                pushMessageModel = InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID",""),false,0,"classroom","",
                        "",audioType,audioForm,audioId,1,audioName);
                break;
            case R.id.rb_audio_zanting:
                pushMessageModel = InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID",""),false,0,"classroom","",
                        "",audioType,audioForm,audioId,0,audioName);
                break;
            default:
                return;
        }

        InclassPushHelper.sendPushMessage(pushMessageModel);
    }
}
