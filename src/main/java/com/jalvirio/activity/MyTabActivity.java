/*
 * Drives the signed-in user's own profile tab. On create, and on each pull-to-refresh, it fetches
 * the home record from the server and fills the counters, balance, rating, binding icons, voice
 * intro and photo grid from it. Most taps go through one shared click listener, which either opens
 * another screen or starts a small background task: online state, photo delete, head picture
 * change, phone code request or voice upload. Several of those tasks end by calling
 * getUserhomeInfo again. Photos pass from camera or gallery through a rotate screen to upload,
 * with paths kept in fields across the round trips. On resume a lost session is restored by
 * password or saved third-party token, and a message to its own handler shows the
 * phone-verification popup while the account is unverified.
 */
package com.jalvirio.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.CancelFrameworkService;
import com.android.util.DLog;
import com.jalvirio.R;
import com.jalvirio.analysis.bean.AuthCode;
import com.jalvirio.analysis.bean.OnlineBean;
import com.jalvirio.analysis.bean.UploadFileBean;
import com.jalvirio.analysis.bean.UserLogin;
import com.jalvirio.analysis.bean.UserhomeBean;
import com.jalvirio.base.Constant;
import com.jalvirio.bean.ImagesInfo;
import com.jalvirio.bean.Session;
import com.jalvirio.cache.image.ImageCacheFactory;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.processcomp.BindingWeiboOrQQProcess;
import com.jalvirio.processcomp.BlackProcess;
import com.jalvirio.processcomp.FileUploadProcess;
import com.jalvirio.processcomp.ImageUploadProcess;
import com.jalvirio.processcomp.ThirdPartyLoginProcess;
import com.jalvirio.service.HiyiqiPathServer;
import com.jalvirio.service.ServiceManager;
import com.jalvirio.service.SessionServer;
import com.jalvirio.service.message.BlackDBControl;
import com.jalvirio.service.message.ImessageMutual;
import com.jalvirio.thirdparty.AccessTokenKeeper;
import com.jalvirio.thirdparty.QQAccessTokenBean;
import com.jalvirio.ui.MineFragBaseInfoAdapter;
import com.jalvirio.ui.widget.ElasticScrollView;
import com.jalvirio.ui.widget.HDialog;
import com.jalvirio.ui.widget.HDialogHelper;
import com.jalvirio.ui.widget.MineHeader;
import com.jalvirio.utils.APNSet;
import com.jalvirio.utils.CommonUtils;
import com.jalvirio.utils.FileUtils;
import com.jalvirio.utils.HTimeUtils;
import com.jalvirio.utils.Indicator;
import com.jalvirio.utils.UserLevel;
import com.jalvirio.utils.audiocoding.AudPlayer;
import com.jalvirio.utils.audiocoding.IMRecorder;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 我的
 */
public class MyTabActivity extends BaseActivity implements ElasticScrollView.OnRefreshListener {
    /**
     * Body inflated into the elastic scroll view. Every content widget below is looked up in it
     * rather than in the activity layout, and startLogin also toggles the phrase row through it.
     */
    private View view;
    private TextView myinfoText;
    private TextView mySkillNumberTv;
    private TextView myRequestSkillNumberTv;
    private TextView myOrderText;
    private TextView myMeneyText;
    private TextView mySkillText;
    private TextView myRquireText;
    private TextView myCollectText;
    private RatingBar reputationRatingBar;
    private TextView mBlackListTv;

    private LinearLayout userGradeLayout;
    private TextView myAttention;
    private TextView myFansText;
    private TextView userIdTv;
    
    
    private RelativeLayout guideLayout;
    private RelativeLayout guideReleaseLayout;
    private RelativeLayout guideOnlineLayout;

    /**
     * Photo grid whose height is set by hand in dealGridScale, from the row count and tile size,
     * instead of from its content.
     */
    private GridView picGrids;
    /**
     * Bundle key under which the pending camera output path survives a recreation of the activity;
     * see onSaveInstanceState and the camera branch of onActivityResult.
     */
    private static String IMAGEPATH = "mImagePath";
    private MineFragBaseInfoAdapter adapter;
    /**
     * Row count for the photo grid, 1 or 2, chosen in dealGridScale.
     */
    private int mGridVerCount = 0;
    /**
     * Pixel height given to the grid, derived in scaleImage.
     */
    private int mGridHeight = 0;
    /**
     * Side length of one photo tile in pixels, also handed to the adapter.
     */
    private int mImageScale = 0;
    /**
     * Absolute file path the camera is asked to write to; set in toTakePicture and restored from
     * the instance state.
     */
    private String mImagePath = null;
    /**
     * Local path of the picture currently on its way to upload. It is set from the camera or
     * gallery result, passed to the rotate screen, and copied under the image cache key after the
     * upload succeeds.
     */
    private String temLocalUrl = null;
    /**
     * Add-photo cell, created lazily with type 1. One instance is reused so the list can be
     * checked for it and it is not appended twice.
     */
    private ImagesInfo imageAddTab = null;
    /**
     * Gap in pixels between grid tiles, used both as grid spacing and in the tile-size sum of
     * scaleImage.
     */
    private static final int IMAGESPACE = 10;
    /**
     * Request codes for the camera and gallery results. The rotate screen answers with 3024, and
     * the binding and blacklist screens both use 1314.
     */
    private static final int CAMERA_CODE = 3022;
    private static final int PHOTO_PICKED_WITH_DATA = 3023;
    /**
     * File URI passed to the camera. It is lost if the activity is recreated, which is why
     * mImagePath is also written to the instance state.
     */
    private Uri mCatchPath;
    /**
     * Grid model: server photos in server order, with the add tile appended last while the list
     * holds fewer than eight items. Index 0 is treated as the head picture.
     */
    private LinkedList<ImagesInfo> mImageLists;
    private HDialog mHdialog;
    /**
     * Whichever voice dialog is open: the recording dialog from prepearVoiceWindow, later replaced
     * by the choice dialog from openVoiceSelect.
     */
    private HDialog mVioceselDialog;
    
    /**
     * Drop-down with the three online-state choices, toggled by tapping the header title.
     */
    private LinearLayout onLineStateLayout;
    private LinearLayout stateOnlineLayout;
    private LinearLayout stateLeaveLayout;
    private LinearLayout stateRefuseLayout;
    
    

    /**
     * Preferences file and flag that record whether the first-visit guide overlay should still be
     * shown. The flag defaults to true and is cleared on the first tap of the overlay.
     */
    private SharedPreferences mSharedPreferences;
    private static final String MY_TAB_FIRST_START = "my_tab_first_start";
    private static final String CHAT_GUIDE = "myInfo_guide";

    private BlackDBControl blackDBControl;

    private ImageView mVolumnImageView;
    private LinearLayout listen_voice;
    private ImageView mVoicePro = null;// 录音主页显示图标
    private ImageView mUnreadSkillTip = null; // 未读技能提示
    private ImageView mUnreadRequireTip = null;

    private ElasticScrollView mScrollView = null;
    private Handler mHandler = new Handler();// 自定义倒计时所用

    private ImageView mBindingWeibo;
    private ImageView mBindingQQ;
    private BindingWeiboOrQQProcess mBindingWeiboOrQQProcess;
    /**
     * Receives the message posted from onResume. On dispatch it checks the stored verification
     * flag each time, so the code popup comes back on every resume until the phone is verified.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // 未完成手机验证时弹出验证码输入窗口
            if (!CommonUtils.getInstance().getIsVerify(MyTabActivity.this)) {
                showViericationWindow();
            }
        }
    };
    /**
     * Ids of blocked users, used for the count label and handed to BlackListActivity. It is
     * replaced by the shared cache in getBlackList and by the list returned in the 1314 branch.
     */
    private List<Integer> blacklist = null;

    private int guideSteps = 0;// 引导页跳转控制

    /**
     * One listener serves the page, the header, the online menu, the voice dialogs and the
     * verification popup, and dispatches on the id of the tapped view. A new clickable view needs
     * both a setOnClickListener call and a case here.
     */
    private View.OnClickListener mytabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
            case R.id.guide_layout:
                // The flag is written false on every guide tap, so the overlay does not show on a
                // later launch even if the user leaves halfway through.
                mSharedPreferences = getSharedPreferences(CHAT_GUIDE,
                        Context.MODE_PRIVATE);
                mSharedPreferences.edit()
                        .putBoolean(MY_TAB_FIRST_START, false).commit();
                // Three taps walk the overlay. Step 0 swaps the release hint for the online hint,
                // step 1 hides both hints but keeps the overlay, and any later tap hides the whole
                // overlay.
                if (guideSteps == 0) {
                    guideSteps++;
                    guideReleaseLayout.setVisibility(View.GONE);
                    guideOnlineLayout.setVisibility(View.VISIBLE);
                } else if (guideSteps == 1) {
                    guideSteps++;
                    guideReleaseLayout.setVisibility(View.GONE);
                    guideOnlineLayout.setVisibility(View.GONE);
                } else {
                guideLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.title_layout:
                // Tapping the title toggles the state menu; updateOnlineState also hides it after
                // every request.
                if (onLineStateLayout.getVisibility() == View.GONE) {
                    onLineStateLayout.setVisibility(View.VISIBLE);
                }else {
                    onLineStateLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.my_dynamic_lay:
                intent = new Intent();
                Bundle bundleDynamic = new Bundle();
                // The dynamic list gets an empty nickname and the current user id from Constant.
                bundleDynamic.putString("nickName", "");
                bundleDynamic.putInt("userId", Constant.userID);
                intent.putExtras(bundleDynamic);
                intent.setClass(MyTabActivity.this, DynamicListActivity.class);
                startActivity(intent);
                break;
            case R.id.my_attention_layout:
                // Opens the list only when the fetched count is above zero; mHomeinfo comes from
                // the last successful getUserhomeInfo.
                if (mHomeinfo.attention > 0) {
                    skipIntent(MyCollectActivity.class);
                }
                break;
            case R.id.my_fans_layout:
                if (mHomeinfo.fans > 0) {
                    intent = new Intent();
                    Bundle bundleFans = new Bundle();
                    // The fans screen gets the id as a string built from the last saved user id,
                    // not from Constant.userID.
                    bundleFans.putString("id",
                            Integer.toString(CommonUtils.getInstance()
                                    .getLastedUserID(MyTabActivity.this)));
                    intent.putExtras(bundleFans);
                    intent.setClass(MyTabActivity.this, MemberFansActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_left:
                // Posting a skill needs, in this order, a verified phone and a
                // profile-completeness flag equal to 1. The first failing check decides which
                // toast is shown.
                if (!CommonUtils.getInstance().getIsVerify(MyTabActivity.this)) {
                    Toast.makeText(MyTabActivity.this, "请先完成手机验证", Toast.LENGTH_SHORT).show();
                } else if (ApplicationEx.USER_INFO_INTERGRITY != 1) {
                    Toast.makeText(MyTabActivity.this,
                            "资料不完整喔！到'我的'界面完善后再发技能吧", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent();
                    intent.setClass(MyTabActivity.this,
                            AddSkillGuideActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.mine_right:
                skipIntent(VerifyActivity.class);
                break;
            // Both skill rows share this case. Opening either clears the unread dot, sets the
            // shared read flag and may send the verify-tip broadcast through updateReadStatus.
            case R.id.my_skill_lay:// 技能管理
            case R.id.my_skills_layout:
                skipIntent(MySkillActivity.class);
                mUnreadSkillTip.setVisibility(View.GONE);
                Constant.isReadSkill = true;
                updateReadStatus();
                break;
            case R.id.my_order_lay: // 预约订单
                skipIntent(MyorderActivity.class);
                break;
            case R.id.my_meney_lay:// 我的钱包
                skipIntent(MyWalletActivity.class);
                break;
            case R.id.my_info_lay:// 我的资料
                skipIntent(MyInfoActivity.class);
                break;
            case R.id.my_collect_layout:// 关注列表
                MobclickAgent.onEvent(MyTabActivity.this,
                        "attention_event");
                skipIntent(MyCollectActivity.class);
                break;
            case R.id.my_require_lay:// 我的下单
                skipIntent(MyRequireActivity.class);
                mUnreadRequireTip.setVisibility(View.GONE);
                Constant.isReadRequire = true;
                updateReadStatus();
                break;
            case R.id.my_set_lay:
                skipIntent(SettingActivity.class);
                break;
                // 修改在线状态
            case R.id.state_online_layout:
                // 1, 2 and 3 are the online, leave and refuse states, matching the icons chosen in
                // initData and updateOnlineState.
                updateOnlineState(1);
                break;
            case R.id.state_leave_layout:
                updateOnlineState(2);
                break;
            case R.id.state_refuse_layout:
                updateOnlineState(3);
                break;
            case R.id.third_patry:
                Intent bindingIntent = new Intent();
                // Passes the whole fetched home record to the binding screen. Its result comes
                // back with request code 1314, shared with the blacklist screen.
                bindingIntent.putExtra("userInfo", mHomeinfo);
                bindingIntent.setClass(MyTabActivity.this, BindingActivity.class);
                startActivityForResult(bindingIntent,1314);
                break;
            case R.id.mbase_voice_layout:// 录制语音
                // isRecord blocks a second start while a take is running. The recording dialog is
                // built first so the volume listener has its image view. The path is given without
                // an extension, and every later step uses mVoPath plus .amr, so v_1500 becomes
                // v_1500.amr. mRecordTime is reset for the two-minute limit.
                if (!isRecord) {
                    isRecord = true;
                    prepearVoiceWindow();
                    mVoPath = HiyiqiPathServer.get().getVoiceCacheDir() + "v_"
                            + HTimeUtils.getUnixTimestamp();
                    mRecordTime = 0;
                    audiocoder.startRecord(mVoPath, "9");
                }
                break;

            case R.id.mbase_listen_layout:// 听音频
                // The server voice URL lives in the tag of mVoicePro. An empty or missing tag
                // means no voice, and the tap does nothing. A tap while playing stops playback
                // instead.
                if (mVoicePro.getTag() != null
                        && !TextUtils.isEmpty(mVoicePro.getTag().toString())) {
                    String voiceUrl = mVoicePro.getTag().toString();
                    if (maudplay == null) {
                        maudplay = new AudPlayer(MyTabActivity.this);
                    }
                    if (!maudplay.isPlaying()) {
                        mVoicePro.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        maudplay.setVoicePlayingView(mVoicePro, true, false);
                        // The cache file name keeps the slash: for a URL ending in /v_12.amr, the
                        // local target is the voice cache dir followed by /v_12.amr.
                        maudplay.initPlay(
                                voiceUrl,
                                HiyiqiPathServer.get().getVoiceCacheDir()
                                        + voiceUrl.substring(
                                                voiceUrl.lastIndexOf("/"),
                                                voiceUrl.length()));
                    } else {
                        maudplay.stop();
                    }
                }
                break;
            case R.id.blacklist_layout:// 黑名单
                intent = new Intent();
                Bundle blackListbundle = new Bundle();
                // putIntegerArrayList takes an ArrayList, so the list is cast.
                blackListbundle.putIntegerArrayList("blackList",
                        (ArrayList<Integer>) blacklist);
                intent.putExtras(blackListbundle);
                intent.setClass(MyTabActivity.this, BlackListActivity.class);
                // BlackListActivity sends the edited list back under the key list, which the 1314
                // branch of onActivityResult reads.
                startActivityForResult(intent, 1314);
                break;
            case R.id.request_skill_layout:
                skipIntent(MyRequireActivity.class);
                mUnreadRequireTip.setVisibility(View.GONE);
                Constant.isReadRequire = true;
                updateReadStatus();
                break;
                
            case R.id.phrase_layout:
                intent = new Intent();
                intent.setClass(MyTabActivity.this, PhraseSettingActivity.class);
                startActivity(intent);

                break;

            case R.id.comment_lay:
                Intent recommendIntent = new Intent();
                recommendIntent.putExtra("type", 2);
                recommendIntent.setClass(MyTabActivity.this, RecommentSkills.class);
                startActivity(recommendIntent);
                break;
            case R.id.my_help_lay:
                skipIntent(MyhelpActivity.class);
                break;
            case R.id.my_feedback_lay:
                Intent feedbackIntent = new Intent();
                Bundle bundle = new Bundle();
                // Feedback opens an ordinary chat screen addressed to user id 1, under a fixed
                // service display name.
                bundle.putInt("fromuserid", 1);
                bundle.putString("username", "小嗨客服");

                feedbackIntent.putExtras(bundle);
                feedbackIntent.setClass(MyTabActivity.this, ChatActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.listenlayout:
                if (maudplay == null) {
                    maudplay = new AudPlayer(MyTabActivity.this);
                }
                // Plays back the take just recorded, using its local .amr path both as the source
                // and, through the substring after the last slash, as the name inside the voice
                // cache dir.
                final String url = mVoPath + ".amr";
                if (!maudplay.isPlaying()) {
                    maudplay.stop();
                    maudplay.setVoicePlayingView(
                            (ImageView) v.findViewById(R.id.vstate_icon), true,
                            false);
                    maudplay.initPlay(
                            url,
                            HiyiqiPathServer.get().getVoiceCacheDir()
                                    + url.substring(url.lastIndexOf("/"),
                                            url.length()));
                } else {
                    maudplay.stop();
                }
                break;
            case R.id.vupload:
                // Playback of the take is stopped and the choice dialog closed before the .amr
                // file is handed to uploadMyvoice.
                onStopVoice();
                if (mVioceselDialog.isShowing()) {
                    mVioceselDialog.dismiss();
                }
                uploadMyvoice(mVoPath + ".amr");
                break;
            case R.id.vcancel:
                onStopVoice();
                if (mVioceselDialog.isShowing()) {
                    mVioceselDialog.dismiss();
                }
                // Cancel drops the take by deleting its .amr file; nothing is uploaded.
                FileUtils.getInstance().deleteFile(mVoPath + ".amr");
                break;
            case R.id.voice_stop:// 点击停止录音
                // Stopping moves from the recording dialog to the listen, upload and cancel dialog
                // built by openVoiceSelect.
                if (isRecord) {
                    audiocoder.stopRecord();
                    isRecord = false;
                    if (mVioceselDialog.isShowing()) {
                        mVioceselDialog.dismiss();
                    }
                    openVoiceSelect();
                }
                break;
            case R.id.get_code_tv:
                // count holds the seconds left on the resend countdown; while it is above zero the
                // request button is ignored.
                if (count == 0) {
                    verifyRequest("get", "getAuthCode");
                }
                break;
            case R.id.cancel:
                // Resetting count lets the next popup request a new code at once.
                count = 0;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.confirm:
                // Codes shorter than four characters are rejected locally. Anything longer is sent
                // to the server with type sub.
                String code = codeEt.getText().toString();
                if (code == null) {
                    Toast.makeText(MyTabActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else if (code.length() < 4) {
                    Toast.makeText(MyTabActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else {
                    verifyRequest("sub", code);
                }
                break;
            default:
                break;
            }
        }
    };
    /**
     * Milliseconds counted for the current take, raised by 500 on each volume callback.
     */
    private int mRecordTime;
    private boolean isRecord = false;
    /**
     * Recorder created once in initData and reused for every take.
     */
    private IMRecorder audiocoder = null;
    private String mVoPath = null;
    /**
     * Created on the first voice upload and reused afterwards, keeping its listener.
     */
    private FileUploadProcess fileUploadPro = null;
    private AudPlayer maudplay = null;
    private MineHeader header = null;

    /**
     * Sends the verify-tip broadcast with verifystate true only when the phone is verified and
     * both read flags in Constant are set. displayResultState sends the same broadcast after a
     * successful code submission.
     */
    private void updateReadStatus() {
        if (CommonUtils.getInstance().getIsVerify(MyTabActivity.this)
                && Constant.isReadRequire && Constant.isReadSkill) {
            Intent intent = new Intent("com.hiyiqi.broadcase.verifytip");
            Bundle b = new Bundle();
            b.putBoolean("verifystate", true);
            intent.putExtras(b);
            sendBroadcast(intent);
        }
    }

    /**
     * Tile taps: the add tile offers camera or album, and any photo opens the pager at the tapped
     * position.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            ImagesInfo info = mImageLists.get(position);
            Intent intent = null;
            // type 1 marks only the add tile built in addImageAdd.
            if (info.type == 1) {
                final HDialog dialog = new HDialog(MyTabActivity.this);
                dialog.setTitle("选择图片");
                final View bodyView = View.inflate(MyTabActivity.this,
                        R.layout.mine_fragbinfo_diahp_body, null);
                Button toosetCamera = (Button) bodyView
                        .findViewById(R.id.mine_fb_dia_tocamera);
                toosetCamera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toTakePicture();
                        dialog.dismiss();
                    }
                });
                Button toosetAlbum = (Button) bodyView
                        .findViewById(R.id.mine_fb_dia_toalbum);
                toosetAlbum.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pickPhotoformGallery();
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(bodyView);
                dialog.show();

            } else {
                intent = new Intent(MyTabActivity.this,
                        PhotoPagerActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> mPhotos = new ArrayList<String>();
                int count = 0;
                // The pager gets the big URLs of photos only, leaving out the trailing add tile.
                // For example, three photos plus the add tile give size 4 and count 3. Positions
                // still match because the add tile is always last.
                if (mImageLists.getLast().type == 1) {
                    count = mImageLists.size() - 1;
                } else {
                    count = mImageLists.size();
                }
                for (int i = 0; i < count; i++) {
                    mPhotos.add(mImageLists.get(i).bigPath);
                }
                bundle.putInt("position", position);
                bundle.putStringArrayList("photos", mPhotos);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * A long press on a photo offers delete and, except at index 0, set as head picture. For the
     * add tile it returns false and leaves the long press unconsumed.
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                int position, long id) {
            if (mImageLists.get(position).type == 1) {
                return false;
            } else {
                final String path = mImageLists.get(position).imagePath;
                final HDialog dialog = new HDialog(MyTabActivity.this);
                dialog.setTitle("操作");
                final View bodyView = View.inflate(MyTabActivity.this,
                        R.layout.mine_fragbinfo_diahp_body, null);
                // The two buttons of the shared dialog layout are reused: the album button becomes
                // set-as-head and the camera button becomes delete.
                Button setHeadButton = (Button) bodyView
                        .findViewById(R.id.mine_fb_dia_toalbum);
                Button deleteButton = (Button) bodyView
                        .findViewById(R.id.mine_fb_dia_tocamera);
                // Index 0 is the tile saved as the head picture in setAdapter, so its set-head
                // button is hidden.
                if (position == 0) {
                    setHeadButton.setVisibility(View.GONE);
                } else {
                    setHeadButton.setVisibility(View.VISIBLE);
                }
                setHeadButton.setText("设置为头像");
                deleteButton.setText("删除该相片");
                deleteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toDeleteImage(position, path);
                        dialog.dismiss();
                    }
                });
                setHeadButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toAlertHeadPic(path);
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(bodyView);
                dialog.show();
            }

            return true;
        }
    };

    private ImageUploadProcess mImageUploadProcess;
    private ImageUploadProcess.OnUpLoadResultListener mOnUpLoadResultListener = new ImageUploadProcess.OnUpLoadResultListener() {

        @Override
        public void onUpLoadState(UploadFileBean uploadState) {
            // Only uploaderror equal to 1, compared ignoring case, is handled as success. Any
            // other value shows nothing.
            if (uploadState.uploaderror.equalsIgnoreCase("1")) {
                Toast.makeText(MyTabActivity.this, "上传成功", Toast.LENGTH_SHORT)
                        .show();
                String key = ImageCacheFactory.generateKey(uploadState.fileUrl);
                try {
                    // Copies the local original to the location given by the cache key of the
                    // returned URL. A failed copy is only logged, and the upload still counts as
                    // done.
                    FileUtils.getInstance().copyFileToWrite(temLocalUrl, key);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // With no adapter yet, only the adapter is created over the current list. The new
                // photo then reaches the grid through the getUserhomeInfo refresh below.
                if (adapter == null) {
                    adapter = new MineFragBaseInfoAdapter(MyTabActivity.this,
                            mImageLists, mImageScale);
                    picGrids.setAdapter(adapter);

                } else {
                    ImagesInfo info = new ImagesInfo();
                    info.imagePath = uploadState.fileUrl;
                    info.bigPath = uploadState.fileUrl;
                    if (mImageLists != null) {
                        // The new photo goes right after the head picture, so index 0 stays the
                        // head: [head, add] becomes [head, new, add]. A one-item list, such as
                        // just the add tile, gets it at index 0.
                        if (mImageLists.size() > 1) {
                            mImageLists.add(1, info);
                        } else {
                            mImageLists.add(0, info);
                        }
                    } else {
                        mImageLists = new LinkedList<ImagesInfo>();
                        mImageLists.add(0, info);
                    }
                    dealGridScale();
                    adapter.notifyDataSetChanged();
                }

                // The refresh rebuilds the grid from the server lists in setPictureData, replacing
                // the local insert.
                getUserhomeInfo();
            }
        }

        @Override
        public void onUpLoadFailure() {
            Toast.makeText(MyTabActivity.this, "无法连接到网络,上传失败",
                    Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Last successful home record. It is set only in getUserhomeInfo and read by the attention,
     * fans and binding taps.
     */
    private UserhomeBean mHomeinfo;
    private ThirdPartyLoginProcess mThirdPartyLoginProcess = null;

    private PopupWindow popupWindow;
    private EditText codeEt;
    private TextView getCodeTv;

    /**
     * Countdown step for the resend button. It is posted to mHandler, not to handler, so its ticks
     * never run the verification check.
     */
    CustomTimer customtimer = new CustomTimer();

    /**
     * Seconds left on the resend countdown; 0 means a new code may be requested. It is reset by
     * the popup, its cancel button and every verify response.
     */
    private int count = 0;

    /**
     * Ticks once a second. With count set to 120, the first run shows 119 s; the run that brings
     * count to 0 asks for a new code and stops the chain.
     */
    class CustomTimer implements Runnable {

        @Override
        public void run() {
            count--;
            if (count > 0) {
                getCodeTv.setText("有效期" + count + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                getCodeTv.setText("重新获取");
                count = 0;
            }
        }
    }

    /**
     * Maps a verify reply to feedback. Null means no reply was obtained; statenum 1, 2 and 3 are
     * refusal reasons shown as toasts; 10 is success. Any other value shows nothing.
     */
    public void displayResultState(AuthCode result, String requestType) {
        if (result == null) {
            Toast.makeText(MyTabActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
        } else {
            switch (result.statenum) {
            case 1:
                Toast.makeText(MyTabActivity.this, "五分钟内只能获取一次验证码",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(MyTabActivity.this, "请勿频繁提交，每个验证码有效次数为20次",
                        Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(MyTabActivity.this, "验证码错误", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 10:
                // Success of either a code request or a submission restarts the 120-second
                // countdown. removeCallbacks first keeps two chains from decrementing count twice
                // a second.
                count = 120;
                mHandler.removeCallbacks(customtimer);
                mHandler.postDelayed(customtimer, 0);
                Toast.makeText(MyTabActivity.this, "操作成功", Toast.LENGTH_SHORT)
                        .show();
                // Only a successful submission, with both unread lists already read, sends the
                // verify-tip broadcast and shows the lead dialog.
                if ("sub".equals(requestType)&&Constant.isReadRequire&&Constant.isReadSkill) {
                    Intent intent = new Intent("com.hiyiqi.broadcase.verifytip");
                    Bundle b = new Bundle();
                    b.putBoolean("verifystate", true);
                    intent.putExtras(b);
                    sendBroadcast(intent);
                    showLeadTraceWindow();
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_tab_layout);
        initView();
        initData();
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.upload_userdata");
        registerReceiver(receiver, filter);
        
    }

    /**
     * A matching broadcast only triggers a new getUserhomeInfo fetch; the intent's content is not
     * read.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getUserhomeInfo();
        }
    }
    
    private Receiver receiver;
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
    
    
    /**
     * Builds a full-screen popup over the container view, with the code field, request button,
     * cancel and confirm all wired to mytabClickListener. count is reset first, and a new popup is
     * made only when none is showing, so repeated resumes do not stack popups.
     */
    private void showViericationWindow() {
        count = 0;
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(MyTabActivity.this);
            View view = LayoutInflater.from(MyTabActivity.this).inflate(
                    R.layout.verification_code_layout, null);
            codeEt = (EditText) view.findViewById(R.id.code_et);
            getCodeTv = (TextView) view.findViewById(R.id.get_code_tv);
            getCodeTv.setOnClickListener(mytabClickListener);
            view.findViewById(R.id.cancel).setOnClickListener(mytabClickListener);
            view.findViewById(R.id.confirm).setOnClickListener(mytabClickListener);

            popupWindow.setContentView(view);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // Focusable so the code field can take keyboard input. Outside touches do not dismiss
            // it, but the cancel button does.
            popupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xffffff);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(false);
            popupWindow.showAtLocation((View) findViewById(R.id.container), Gravity.CENTER, 0, 0);
        }
    }
    
    @Override
    protected void onResume() {
        // The empty message below defers the verification check until after onResume has returned.
        // A missing session with network available is restored by password login when an account
        // is stored, otherwise by third-party login when that was the saved login type.
        super.onResume(); 
        
        handler.sendEmptyMessage(0);
        
        if (APNSet.isNetworkAvailable(this)
                && SessionServer.get().getSession() == null) {
            if (CommonUtils.getInstance().hasAccount(this)) {
                String saveName = CommonUtils.getInstance().getUserName(this);
                String savePsd = CommonUtils.getInstance()
                        .getPassWord(this);
                startLogin(saveName, savePsd);
            } else {
                if (AccessTokenKeeper.isThirdPartyLogin(this)) {
                    doThirdPartyLoginInBg();
                }
            }
         
        } 
    }



    /**
     * Looks up every widget once and wires the taps. Content widgets come from the inflated info
     * layout in view, header parts from MineHeader, and the state menu and guide overlay from the
     * activity layout.
     */
    private void initView() {
        
        onLineStateLayout = (LinearLayout) findViewById(R.id.state_layout);
        stateOnlineLayout = (LinearLayout) findViewById(R.id.state_online_layout);
        stateLeaveLayout = (LinearLayout) findViewById(R.id.state_leave_layout);
        stateRefuseLayout = (LinearLayout) findViewById(R.id.state_refuse_layout);
        
        stateOnlineLayout.setOnClickListener(mytabClickListener);
        stateLeaveLayout.setOnClickListener(mytabClickListener);
        stateRefuseLayout.setOnClickListener(mytabClickListener);
        
        guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
        guideReleaseLayout = (RelativeLayout) findViewById(R.id.guide_release_layout);
        guideOnlineLayout = (RelativeLayout) findViewById(R.id.guide_online_layout);
        guideLayout.setOnClickListener(mytabClickListener);

        mScrollView = (ElasticScrollView) findViewById(R.id.my_tab_scroll);
        mScrollView.setonRefreshListener(this);
        view = LayoutInflater.from(this).inflate(R.layout.my_tab_info_layout,
                null);
        mScrollView.addChild(view);
        header = new MineHeader(this);
        header.titleTV.setText("我的");
        header.onLineStateIv.setVisibility(View.VISIBLE);
        header.onlineStateArrowIv.setVisibility(View.VISIBLE);
        header.leftTV.setImageResource(R.drawable.ima_06);
        header.leftTV.setOnClickListener(mytabClickListener);
        header.rightTV.setVisibility(View.VISIBLE);
        header.rightTV.setOnClickListener(mytabClickListener);
        header.rightTV.setImageResource(R.drawable.icon_certification);
        header.titleLayout.setOnClickListener(mytabClickListener);
        picGrids = (GridView) view.findViewById(R.id.mine_beinfo_gridview);
        picGrids.setOnItemClickListener(mOnItemClickListener);
        picGrids.setOnItemLongClickListener(mOnItemLongClickListener);
        picGrids.setHorizontalSpacing(IMAGESPACE);
        picGrids.setVerticalSpacing(IMAGESPACE);

        reputationRatingBar = (RatingBar) view.findViewById(R.id.my_ratingbar);
        userGradeLayout = (LinearLayout) view.findViewById(R.id.user_grade_lay);
        mySkillNumberTv = (TextView) view.findViewById(R.id.my_skills);
        myRequestSkillNumberTv = (TextView) view.findViewById(R.id.my_request_skills);
        myOrderText = (TextView) view.findViewById(R.id.my_order);
        myMeneyText = (TextView) view.findViewById(R.id.my_meney);
        myinfoText = (TextView) view.findViewById(R.id.my_info);
        myCollectText = (TextView) view.findViewById(R.id.my_collect);
        mySkillText = (TextView) view.findViewById(R.id.my_skill);
        myRquireText = (TextView) view.findViewById(R.id.my_requires);
        myAttention = (TextView) view.findViewById(R.id.my_attention);
        myFansText = (TextView) view.findViewById(R.id.my_fans);
        mBlackListTv = (TextView) view.findViewById(R.id.blacklist);
        userIdTv = (TextView) view.findViewById(R.id.user_id_tv);
        view.findViewById(R.id.mbase_voice_layout).setOnClickListener(mytabClickListener);
        
        view.findViewById(R.id.mbase_listen_layout).setOnClickListener(
                mytabClickListener);
        mVoicePro = (ImageView) view.findViewById(R.id.mbase_voice_pro);// 声音地址保存在该ImageView的tag中
        view.findViewById(R.id.my_order_lay).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_collect_layout)
                .setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_meney_lay).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_info_lay).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_skill_lay).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_require_lay).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_set_lay).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.request_skill_layout).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.blacklist_layout).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_skills_layout).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.third_patry).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.comment_lay).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_dynamic_lay).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.phrase_layout).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_help_lay).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_feedback_lay).setOnClickListener(mytabClickListener);
        
        listen_voice = (LinearLayout) view
                .findViewById(R.id.mbase_listen_layout);
        mUnreadSkillTip = (ImageView) view.findViewById(R.id.skills_unread_img);
        // The unread dots follow the shared read flags in Constant, which the skill and require
        // taps set to true.
        if (!Constant.isReadSkill) {
            mUnreadSkillTip.setVisibility(View.VISIBLE);
        }
        mUnreadRequireTip = (ImageView) view.findViewById(R.id.requires_unread_img);
        if (!Constant.isReadRequire) {
            mUnreadRequireTip.setVisibility(View.VISIBLE);
        }
        mBindingQQ = (ImageView) view.findViewById(R.id.qq_binding);
        mBindingWeibo = (ImageView) view.findViewById(R.id.sina_binding);
        view.findViewById(R.id.my_attention_layout).setOnClickListener(mytabClickListener);
        view.findViewById(R.id.my_fans_layout).setOnClickListener(mytabClickListener);
    }

    private void initData() {
        // Decides the guide overlay, creates the recorder, loads the blacklist from the local
        // database, shows the refresh header and sets the online icon from the saved state. Only
        // then does it start the two server fetches.
        mSharedPreferences = getSharedPreferences(CHAT_GUIDE,Context.MODE_PRIVATE);
        if (mSharedPreferences.getBoolean(MY_TAB_FIRST_START, true)) {
            guideLayout.setVisibility(View.VISIBLE);
            guideReleaseLayout.setVisibility(View.VISIBLE);
            guideOnlineLayout.setVisibility(View.GONE);
        }else{
            guideLayout.setVisibility(View.GONE);
        }
        
        audiocoder = new IMRecorder();
        blackDBControl = BlackDBControl.get();
        blacklist = blackDBControl.queryBlackList(Constant.userID);
        // Starts the refresh animation; getUserhomeInfo stops it with onRefreshComplete when its
        // result arrives.
        mScrollView.onRefreshing();
        
       int onlineState = CommonUtils.getInstance().getOnlineState(MyTabActivity.this);
       // Saved state 1, 2 or 3 picks the header icon; any other value keeps the layout default.
       switch (onlineState) {
    case 1:
        header.onLineStateIv.setImageResource(R.drawable.icon_online);
        break;
    case 2:
        header.onLineStateIv.setImageResource(R.drawable.icon_leave);
        break;
    case 3:
        header.onLineStateIv.setImageResource(R.drawable.icon_refuse);
        break;
    default:
        break;
    }

        getUserhomeInfo();
        getBlackList();

    }

    /**
     * Fetches the blacklist from the server only while the shared cache Constant.theblacklist is
     * null. On success the cache is refilled in place and this activity's blacklist points at the
     * same list. The count label is then updated on the UI thread.
     */
    private void getBlackList() {

        if (Constant.theblacklist == null) {
            new BlackProcess(this, getMainExecutor(), blackDBControl,
                    new BlackProcess.GetBlackProcessListener() {

                        @Override
                        public void GetBlackProcessSuccess(List<Integer> result) {

                            if (Constant.theblacklist == null) {
                                Constant.theblacklist = new ArrayList<Integer>();
                            } else {
                                Constant.theblacklist.clear();
                            }
                            // Refilling instead of replacing means anything already holding the
                            // cached list sees the new ids.
                            Constant.theblacklist.addAll(result);
                            blacklist = Constant.theblacklist;

                            // runOnUiThread lets the label update whichever thread the process
                            // delivers the result on.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    mBlackListTv.setText((blacklist == null ? 0
                                            : blacklist.size()) + "人");
                                }
                            });
                        }

                        @Override
                        public void GetBlackProcessFailure() {
                        }
                    }).startgetblacklist(Constant.userID);
        }
    }

    @Override
    protected void onPause() {

        // Stops any voice playback when the tab leaves the foreground.
        onStopVoice();

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the camera output path across recreation. Without it, the camera branch of
        // onActivityResult could not rebuild mCatchPath.
        outState.putString(IMAGEPATH, mImagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only an empty path is overwritten, so a value set since creation wins over the saved
        // one.
        if (TextUtils.isEmpty(mImagePath)) {
            mImagePath = savedInstanceState.getString(IMAGEPATH);
        }
    }

    public void onStopVoice() {
        if (maudplay != null) {
            maudplay.stop();
        }
    }

    /**
     * 得到用户主页信息
     */
    private void getUserhomeInfo() {

        // The background step returns null on any exception, so a failure and an empty reply look
        // the same on the UI thread.
        autoCancel(new CancelFrameworkService<Void, Void, UserhomeBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected UserhomeBean doInBackground(Void... params) {
                UserhomeBean info = null;
                try {
                    createSeckeyPlatformService();
                    info = mSeckeyPlatformService.getUserhomeInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return info;
            }

            @Override
            protected void onPostExecute(UserhomeBean result) {
                super.onPostExecute(result);
                // The pull-to-refresh header is closed on success and failure alike.
                mScrollView.onRefreshComplete();
                if (result != null) {
                    mHomeinfo = result;
                    mScrollView.setVisibility(View.VISIBLE);
                    // On success the tokens are saved locally, the labels are filled, and the
                    // photo grid is rebuilt from the returned small and big URL lists.
                    setBindingInfo(result.weibo_token, result.qq_token);
                    setUserhomeInfo(result);
                    setPictureData(result.photourls, result.bigurls);
                } else {
                    // A null result while the network is up sends a login broadcast; without
                    // network, only a toast appears.
                    if (APNSet.isNetworkAvailable(MyTabActivity.this)) {
                        sendBroadcast(new Intent("com.hiyiqi.broadcase.login"));
                    } else {
                        Toast.makeText(MyTabActivity.this, "无法连接到网络，获取信息失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.executeOnExecutor(getMainExecutor()));
    }

    private void setUserhomeInfo(UserhomeBean info) {
        // Balance example: 12.5f shows as 12.5元 and 10f as 10.0元, because Float.toString keeps a
        // decimal digit. The same string is saved through CommonUtils.
        reputationRatingBar.setRating(info.creditpoint);
        userGradeLayout.removeAllViews();
        // The level badge is built from the locally saved user points, not from this record.
        // removeAllViews keeps refreshes from stacking badges.
        userGradeLayout.addView(new UserLevel().getUserLevel(
                CommonUtils.getInstance().getUserPoint(MyTabActivity.this),
                MyTabActivity.this, true));
        myOrderText.setText(info.myordernum + "单");
        // The id shown is Constant.userID, not a field of the record.
        userIdTv.setText("" + Constant.userID);
        String balance = Float.toString(info.balance);
        CommonUtils.getInstance().saveBalance(MyTabActivity.this, balance);
        myMeneyText.setText(balance + "元");
        myinfoText.setText(info.datumperfect);
        mySkillText.setText(info.skillnum + "个");
        myRquireText.setText(info.requirenum + "个");
        myCollectText.setText(info.attention + "人");
        myAttention.setText(Integer.toString(info.attention));
        myFansText.setText(Integer.toString(info.fans));
        mySkillNumberTv.setText(Integer.toString(info.skillnum));
        myRequestSkillNumberTv.setText(Integer.toString(info.requirenum));
        mBlackListTv.setText((blacklist == null ? 0 : blacklist.size()) + "人");
        // A non-empty token switches the matching icon to its binding image. An empty token leaves
        // the icon as it is, even if a former refresh switched it.
        if (!TextUtils.isEmpty(info.qq_token)) {
            mBindingQQ.setImageResource(R.drawable.mine_qq_no_binding);
        }
        if (!TextUtils.isEmpty(info.weibo_token)) {
            mBindingWeibo.setImageResource(R.drawable.mine_sina_no_binding);
        }
        // A non-empty voice URL goes into the tag that the listen tap reads. Otherwise the tag is
        // cleared, the listen area gets the no-voice background, and the icon stops being
        // clickable.
        if (!TextUtils.isEmpty(info.uservoice)) {
            mVoicePro.setTag(info.uservoice);
        } else {
            listen_voice.setBackgroundResource(R.drawable.no_voice);
            mVoicePro.setClickable(false);
            mVoicePro.setTag(null);
        }
    }

    /**
     * 将服务端返回的第三方token保存到本地
     * 
     * @param weiboToken
     * @param qqToken
     */
    private void setBindingInfo(String weiboToken, String qqToken) {
        // Only one token is written per call, and Weibo wins when both are non-empty. The stored
        // token object is read first, so its other fields are kept and only the token string is
        // replaced. A new empty object is used when none is stored.
        if (!TextUtils.isEmpty(weiboToken)) {
            Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(
                    MyTabActivity.this, "com_weibo_sdk_android");
            if (token == null) {
                token = new Oauth2AccessToken();
            }
            token.setToken(weiboToken);
            AccessTokenKeeper.writeAccessToken(MyTabActivity.this, token,
                    "com_weibo_sdk_android");
        } else if (!TextUtils.isEmpty(qqToken)) {
            QQAccessTokenBean token = AccessTokenKeeper.readQQAccessToken(
                    MyTabActivity.this, "com_qq_sdk_android");  
            if (token == null) {
                token = new QQAccessTokenBean();
            }
            token.setAccessToken(qqToken);
          AccessTokenKeeper.writeQQAccessToken(MyTabActivity.this, token,
                    "com_qq_sdk_android");
        }
    }

    private void toTakePicture() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The file name is the current millisecond time plus .jpg in the head picture dir, so each
        // shot gets its own file. The camera writes the full image there because of EXTRA_OUTPUT,
        // and the camera branch reads the path from fields rather than from the result intent.
        mImagePath = HiyiqiPathServer.get().getMineHeadPicPath()
                + System.currentTimeMillis() + ".jpg";
        DLog.d("toTakePicture --mImagePath = ", mImagePath);
        mCatchPath = Uri.fromFile(new File(mImagePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCatchPath);
        startActivityForResult(intent, CAMERA_CODE);
    }

    /**
     * ActivityNotFoundException is thrown when no app handles ACTION_PICK for images; the user
     * then gets a toast.
     */
    private void pickPhotoformGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MyTabActivity.this, "系统没有相应的程序", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * 获取名字
     * 
     * @param path
     * @return
     */
    private String alertPathName(String path) {
        // Returns the text after the last slash: a/b/c.jpg gives c.jpg. A path without a slash is
        // returned whole, since lastIndexOf gives -1 and -1 plus 1 is 0. A null path throws inside
        // the try and yields null.
        String result = null;
        try {
            result = path.substring(path.lastIndexOf("/") + 1, path.length());
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Removes the tile. dealGridScale then puts the add tile back if the list has dropped under
     * eight and recomputes the height before the adapter refreshes.
     */
    private void removeDeleteImage(int position) {
        mImageLists.remove(position);
        dealGridScale();
        setAdapter();
    }

    private void setAdapter() {
        // Both callers run dealGridScale first, which adds the add tile whenever fewer than eight
        // items remain, so the list is never empty here.
        if (adapter == null) {
            adapter = new MineFragBaseInfoAdapter(MyTabActivity.this,
                    mImageLists, mImageScale);
            picGrids.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Index 0 is saved as the head picture URL. When there are no photos, index 0 is the add
        // tile, and its imagePath is what gets saved.
        if (mImageLists.get(0) != null) {
            CommonUtils.getInstance().saveMyHeadPicUrl(MyTabActivity.this,
                    mImageLists.get(0).imagePath);
        }
    }

    private void dealGridScale() {
        // Rows are counted after the add tile is added. 3 photos become 4 items and one row; 4
        // photos become 5 items and two rows; 8 or more photos get no add tile and two rows.
        if (mImageLists.size() < 8) {
            addImageAdd();
            if (mImageLists.size() <= 4) {
                mGridVerCount = 1;
            } else {
                mGridVerCount = 2;
            }
        } else {
            mGridVerCount = 2;
        }
        scaleImage();
        picGrids.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mGridHeight));
    }

    private void scaleImage() {
        // Four tiles and five gaps fill the screen width. At 720 px the tile is (720 - 50) / 4 =
        // 167 after integer division, and two rows give 2 * (167 + 10) = 354 px of grid height.
        mImageScale = (Constant.screenWidth - IMAGESPACE * 5) / 4;
        mGridHeight = mGridVerCount * (mImageScale + IMAGESPACE);
    }

    private void addImageAdd() {
        if (imageAddTab == null) {
            imageAddTab = new ImagesInfo();
            imageAddTab.type = 1;
        }
        // The add tile is appended at the end, and only when the list does not already contain it.
        // Type 1 is what the tap and long-press listeners check.
        if (!mImageLists.contains(imageAddTab)) {
            mImageLists.add(imageAddTab);
        }
    }

    private void intoRorateImage() {
        Intent intent = new Intent();
        // Sends temLocalUrl to the rotate screen. Its result comes back with request code 3024 and
        // the final file path under bitmappath.
        intent.putExtra("localpath", temLocalUrl);
        intent.setClass(MyTabActivity.this, RorateImage.class);
        startActivityForResult(intent, 3024);
    }

    private void skipIntent(Class targeClass) {
        Intent intent = new Intent();
        intent.setClass(MyTabActivity.this, targeClass);
        startActivity(intent);
    }

    private void setPictureData(ArrayList<String> urls, ArrayList<String> bigurl) {
        // Rebuilds the model from the server lists, clearing in place so the adapter keeps the
        // same list object. bigurl is read at the same index as urls, so it must be at least as
        // long. Every entry gets type 0.
        if (mImageLists == null) {
            mImageLists = new LinkedList<ImagesInfo>();
        } else {
            mImageLists.clear();
        }
        for (int i = 0; i < urls.size(); i++) {
            ImagesInfo info = new ImagesInfo();
            info.type = 0;
            info.imagePath = urls.get(i);
            info.bigPath = bigurl.get(i);
            mImageLists.add(info);
        }
        // An empty urls list leaves only the add tile after this call.
        dealGridScale();
        setAdapter();
    }

    /**
     * 处理拍照、图库选图、旋转以及黑名单页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a canceled camera, gallery, rotate, binding or
        // blacklist screen changes nothing.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
            case CAMERA_CODE:// 拍照后
                // After a recreation mCatchPath is null, so it is rebuilt from the mImagePath
                // restored from the instance state.
                if (mCatchPath == null && mImagePath != null) {
                    mCatchPath = Uri.fromFile(new File(mImagePath));
                }
                if (mCatchPath != null) {
                    temLocalUrl = mCatchPath.getPath();
                    intoRorateImage();
                }
                break;

            case PHOTO_PICKED_WITH_DATA:// 图库
                Uri selectedImage = data.getData();
                // The gallery URI is resolved to a file path through the DATA column. If the query
                // or cursor access throws, the URI's own path is used instead. The cursor is
                // closed either way.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor c = null;

                try {
                    c = this.getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumn[0]);
                    temLocalUrl = c.getString(columnIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    temLocalUrl = selectedImage.getPath();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                intoRorateImage();
                break;
            case 3024:// 旋转后的图片路径

                // The upload process is created once on the serial executor and reused with the
                // same listener. An empty returned path uploads nothing.
                if (data != null) {
                    String imagePath = data.getExtras().getString("bitmappath");
                    if (!TextUtils.isEmpty(imagePath)) {
                        if (mImageUploadProcess == null) {
                            mImageUploadProcess = new ImageUploadProcess(this,
                                    true);
                            mImageUploadProcess
                                    .setExecutor(getSerialExecutor());
                            mImageUploadProcess
                                    .setOnUpLoadResultListener(mOnUpLoadResultListener);
                        }
                        mImageUploadProcess.toUpLoad("1", "", imagePath, null);
                    }
                }

                break;
            case 1314:
                // The blacklist and binding screens both answer with 1314. The list extra replaces
                // the local blacklist, and the label shows its size, or 0 when the extra is
                // missing.
                blacklist = data.getExtras().getIntegerArrayList("list");
                mBlackListTv.setText((blacklist != null ? blacklist.size() : 0) + "人");
                break;
            default:
                break;
            }
            if (mBindingWeiboOrQQProcess != null) {
                mBindingWeiboOrQQProcess
                        .onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 删除相片
     * 
     * @param position
     * @param path
     */
    private void toDeleteImage(final int position, String path) {
        // The server is given only the file name taken from the tile's small URL. On success the
        // tile at the captured position is removed locally without a refetch. A name that cannot
        // be derived stops here with a toast.
        final String name = alertPathName(path);
        if (name == null) {
            Toast.makeText(MyTabActivity.this, "图片删除失败，请重试", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        new CancelFrameworkService<String, Void, Boolean>() {
            // Progress indicator owned by this task. Its cancel listener is the task itself, and
            // both onPostExecute and onCancelled dismiss it.
            Indicator indicator = null;

            @Override
            protected void onPreExecute() {
                indicator = new Indicator(MyTabActivity.this);
                indicator.setMessage("正在删除中...");
                indicator.setOnCancelListener(this);
                indicator.show();
            }

            @Override
            protected Boolean doInBackground(String... params) {
                boolean result = false;
                try {
                    createSeckeyPlatformService();
                    // Any of the listed exceptions leaves result false, which onPostExecute
                    // reports as a failed delete.
                    result = mSeckeyPlatformService.doDeleteImage(params[0]);
                } catch (CancellationException e) {// 强制停止
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (HiypPlatformException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (indicator != null) {
                    indicator.dismiss();
                }
                if (result) {
                    Toast.makeText(MyTabActivity.this, "图片删除成功", Toast.LENGTH_SHORT)
                            .show();
                    removeDeleteImage(position);
                } else {
                    Toast.makeText(MyTabActivity.this, "图片删除失败，请重试",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (indicator != null) {
                    indicator.dismiss();
                }
            }
        }.executeOnExecutor(getMainExecutor(), name);
    }

    /**
     * 更改相片为头像
     * 
     * @param path
     */
    private void toAlertHeadPic(final String path) {
        // Sends the file name of the chosen photo. On success the full path is saved as the head
        // picture URL and the page is refetched, so the grid is rebuilt from the server.
        final String name = alertPathName(path);
        if (name == null) {
            Toast.makeText(MyTabActivity.this, "头像更改失败，请重试", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        new CancelFrameworkService<String, Void, Boolean>() {
            Indicator indicator = null;

            @Override
            protected void onPreExecute() {
                indicator = new Indicator(MyTabActivity.this);
                indicator.setMessage("正在更改中...");
                indicator.setOnCancelListener(this);
                indicator.show();
            }

            @Override
            protected Boolean doInBackground(String... params) {
                boolean result = false;
                try {
                    createSeckeyPlatformService();
                    result = mSeckeyPlatformService.doEditHeadImage(params[0]);
                } catch (CancellationException e) {// 强制停止
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (HiypPlatformException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (indicator != null) {
                    indicator.dismiss();
                }
                if (result) {
                    CommonUtils.getInstance().saveMyHeadPicUrl(
                            MyTabActivity.this, path);
                    Toast.makeText(MyTabActivity.this, "头像修改成功",
                            Toast.LENGTH_SHORT).show();
                    getUserhomeInfo();
                } else {
                    Toast.makeText(MyTabActivity.this, "头像修改失败，请重试",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (indicator != null) {
                    indicator.dismiss();
                }
            }
        }.executeOnExecutor(getSerialExecutor(), name);
    }

    /**
     * Type get, with getAuthCode as the second argument, requests a code; type sub with the typed
     * code submits it. The type is copied into the task in doInBackground so onPostExecute can
     * tell displayResultState which request this was.
     */
    private void verifyRequest(String type, String code) {
        new CancelFrameworkService<String, Void, AuthCode>() {
            Indicator indicator = null;

            String requestType = null;

            @Override
            protected void onPreExecute() {
                indicator = new Indicator(MyTabActivity.this);
                indicator.setMessage("正在请求...");
                indicator.setOnCancelListener(this);
                indicator.show();
            }

            @Override
            protected AuthCode doInBackground(String... params) {

                AuthCode result = null;
                requestType = params[0];
                try {
                    createSeckeyPlatformService();
                    result = mSeckeyPlatformService
                            .verify(params[0], params[1]);

                } catch (CancellationException e) {// 强制停止
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (HiypPlatformException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(AuthCode result) {
                // count is reset before the result is shown; only a success then restarts it at
                // 120.
                count = 0;
                if (indicator != null) {
                    indicator.dismiss();
                }
                displayResultState(result, requestType);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (indicator != null) {
                    indicator.dismiss();
                }
            }
        }.executeOnExecutor(getSerialExecutor(), type, code);
    }

    /**
     * 上传文件
     * 
     * @param path
     */
    private void uploadMyvoice(String path) {
        // The upload process and its listener are created once. On success the returned URL goes
        // into the listen tag right away and a refetch follows. On either kind of failure, the
        // user is asked to record again.
        if (fileUploadPro == null) {
            fileUploadPro = new FileUploadProcess(this, true);
            fileUploadPro.setExecutor(getSerialExecutor());
            fileUploadPro
                    .setOnFileUpLoadListener(new FileUploadProcess.OnFileUpLoadResultListener() {

                        @Override
                        public void onUpLoadState(UploadFileBean uploadState) {
                            if (uploadState.uploaderror.equalsIgnoreCase("1")) {
                                Toast.makeText(MyTabActivity.this, "添加成功",
                                        Toast.LENGTH_SHORT).show();
                                mVoicePro.setTag(uploadState.fileUrl);
                                getUserhomeInfo();
                            } else {
                                Toast.makeText(MyTabActivity.this,
                                        "添加失败，请重新录制", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        @Override
                        public void onUpLoadFailure() {
                            Toast.makeText(MyTabActivity.this, "添加失败，请重新录制",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        fileUploadPro.toUpLoad("http://app.voiceapp.example/uploadfile.php", "4", path);
    }

    public void startLogin(final String name, final String psd) {
        // Logs in with the stored credentials on the application's main executor. The phrase row
        // is shown or hidden from Constant.vipState whether or not the login worked. Success
        // installs a new Session, takes the user id from it and refetches; failure falls back to
        // the last saved user id.
        new CancelFrameworkService<String, Void, UserLogin>() {
            @Override
            protected void onPreExecute() {
            };

            @Override
            protected UserLogin doInBackground(String... params) {

                UserLogin userlogin = null;
                try {
                    createPublicPlatformService();
                    userlogin = mPublicPlatformService.userLogin(params[0],
                            params[1]);

                } catch (CancellationException e) {// 强制停止
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (HiypPlatformException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return userlogin;
            }

            @Override
            protected void onPostExecute(UserLogin result) {
                if (Constant.vipState == 0) {
                    view.findViewById(R.id.phrase_layout).setVisibility(View.GONE);
                }else {
                    view.findViewById(R.id.phrase_layout).setVisibility(View.VISIBLE);
                }
              if (result != null) {
                  Session session = new Session(result.userid, result.usernick,
                          result.sessionkey, result.keepalive, result.phoneverify);
                  SessionServer.get().setSession(session);
                  Constant.userID = session.getUserid();
                  getUserhomeInfo();
              } else {
                  Constant.userID = CommonUtils.getInstance()
                          .getLastedUserID(MyTabActivity.this );
              }
          }

        }.executeOnExecutor(((ApplicationEx) getApplication()).getMainExecutor(),
                name, psd);
    }
    
    
    /**
     * 使用本地保存的第三方token在后台登录
     */
    private void doThirdPartyLoginInBg() {
        // Logs in without UI from a saved Weibo or QQ token, sending type 1 for Weibo and 2 for
        // QQ. A missing token opens LoginWayActivity, and a saved login type matching neither does
        // nothing.
        mThirdPartyLoginProcess = new ThirdPartyLoginProcess(this,
                new ThirdPartyLoginProcess.ThirdPartyLoginListener() {

                    @Override
                    public void thirdPartyhLoginSuccess(UserLogin result) {
                        if (result != null) {
                            Session session = new Session(result.userid,
                                    result.usernick, result.sessionkey,
                                    result.keepalive, result.phoneverify);
                            SessionServer.get().setSession(session);
                            Constant.userID = session.getUserid();
                            getUserhomeInfo();
                        } else {
                            Constant.userID = CommonUtils.getInstance()
                                    .getLastedUserID(MyTabActivity.this);
                        }
                    }

                    @Override
                    public void thirdPartyLoginFailure(int errorCode,
                            String errorCodeName, String errorMsg) {
                        String type = AccessTokenKeeper
                                .getLoginType(MyTabActivity.this);
                        // 211 clears the saved token of the current type and shows the message,
                        // 212 only shows the message, and 213 stores the server time offset parsed
                        // from errorMsg. After the switch, the login screen is opened.
                        switch (errorCode) {
                        case 211:// 验证失败
                            AccessTokenKeeper.clear(MyTabActivity.this, type);
                            Toast.makeText(MyTabActivity.this, errorMsg,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 212:
                            Toast.makeText(MyTabActivity.this, errorMsg,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 213:// 时间同步
                            long difftime = Long.parseLong(errorMsg);
                            AccessTokenKeeper
                                    .setDifftimeType(MyTabActivity.this, difftime);
                            break;
                        }
                        startActivity(new Intent(MyTabActivity.this,
                                LoginWayActivity.class));
                    }
                });

        // The timestamp is in seconds, shifted by the stored offset: 1000 s on the local clock
        // with an offset of 30 sends 1030.
        long unixtimestamp = System.currentTimeMillis() / 1000;
        long difftime = AccessTokenKeeper.getDifftime(this);
        unixtimestamp += difftime;
        if ("com_weibo_sdk_android".equals(AccessTokenKeeper.getLoginType(this))) {
            Oauth2AccessToken obj_weibo = AccessTokenKeeper.readAccessToken(
                    this, "com_weibo_sdk_android");
            if (obj_weibo != null) {
                mThirdPartyLoginProcess.startLogin(obj_weibo.getToken(),
                        obj_weibo.getUid(), 1, Constant.PUSH_CLIENTID, false,
                        unixtimestamp, false);
            }else{
                startActivity(new Intent(MyTabActivity.this,
                        LoginWayActivity.class));
            }
        } else if ("com_qq_sdk_android".equals(AccessTokenKeeper.getLoginType(this))) {
            QQAccessTokenBean obj_qq = AccessTokenKeeper.readQQAccessToken(this,
                    "com_qq_sdk_android");
            if (obj_qq != null) {
                mThirdPartyLoginProcess.startLogin(obj_qq.getAccessToken(),
                        obj_qq.getOpenId(), 2, Constant.PUSH_CLIENTID, false,
                        unixtimestamp, false);
            }else{
                startActivity(new Intent(MyTabActivity.this,LoginWayActivity.class));
            }
        }
    }

    private void prepearVoiceWindow() {
        // Builds the recording dialog and sets the recorder's volume listener before
        // mytabClickListener starts recording. Cancelling the dialog stops the recorder and
        // deletes the take.
        View view = this.getLayoutInflater().inflate(R.layout.pop_record_layout,
                null);
        mVolumnImageView = (ImageView) view.findViewById(R.id.voice_valume);
        mVioceselDialog = new HDialog(this, R.style.nobg_dialog);
        TextView voiceStop = (TextView) view.findViewById(R.id.voice_stop);
        voiceStop.setText("点此停止");
        voiceStop.setOnClickListener(mytabClickListener);
        audiocoder.setVMChangeListener(new IMRecorder.VMChangeListener() {

            @Override
            public int onVMChanged(int vm) {

                // Levels 0 to 6 pick one of seven volume images; any other value keeps the current
                // image.
                switch (vm) {
                case 0:
                    mVolumnImageView.setImageResource(R.drawable.amp1);
                    break;
                case 1:
                    mVolumnImageView.setImageResource(R.drawable.amp2);
                    break;
                case 2:
                    mVolumnImageView.setImageResource(R.drawable.amp3);
                    break;
                case 3:
                    mVolumnImageView.setImageResource(R.drawable.amp4);
                    break;
                case 4:
                    mVolumnImageView.setImageResource(R.drawable.amp5);
                    break;
                case 5:
                    mVolumnImageView.setImageResource(R.drawable.amp6);
                    break;
                case 6:
                    mVolumnImageView.setImageResource(R.drawable.amp7);
                    break;
                }
                // Each callback counts as 500 ms. The 241st call gives 120500, which passes 120 *
                // 1000, so the take is stopped, its dialog closed, the file deleted, and the
                // two-minute limit shown.
                mRecordTime += 500;
                if (mRecordTime > 120 * 1000) {
                    audiocoder.stopRecord();
                    isRecord = false;
                    if (mVioceselDialog.isShowing()) {
                        mVioceselDialog.dismiss();
                    }
                    FileUtils.getInstance().deleteFile(mVoPath + ".amr");
                    Toast.makeText(MyTabActivity.this, "录音时间不能超过2分钟",
                            Toast.LENGTH_SHORT).show();
                }
                return 0;
            }
        });

        mVioceselDialog = new HDialog(this, R.style.nobg_dialog);
        mVioceselDialog.setContentView(view, Constant.screenWidth / 2);
        mVioceselDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                audiocoder.stopRecord();
                isRecord = false;
                FileUtils.getInstance().deleteFile(mVoPath + ".amr");
            }
        });
        mVioceselDialog.show();

    }

    /**
     * 上传或试听录音
     */
    private void openVoiceSelect() {
        // Replaces mVioceselDialog with the choice dialog, so the upload and cancel taps dismiss
        // this one. Cancelling it also deletes the take. mVolumnImageView now points at the play
        // icon of this layout.
        View sview = this.getLayoutInflater().inflate(R.layout.voice_choose,
                null);
        mVolumnImageView = (ImageView) sview.findViewById(R.id.vstate_icon);
        sview.findViewById(R.id.listenlayout).setOnClickListener(
                mytabClickListener);
        sview.findViewById(R.id.vupload).setOnClickListener(mytabClickListener);
        sview.findViewById(R.id.vcancel).setOnClickListener(mytabClickListener);
        mVioceselDialog = new HDialog(this, R.style.nobg_dialog);
        mVioceselDialog.setContentView(sview, 40);
        mVioceselDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                FileUtils.getInstance().deleteFile(mVoPath + ".amr");
            }

        });
        mVioceselDialog.show();
    }

    private void showLeadTraceWindow() {
        // Confirmation shown after phone verification. Its detail button closes it and broadcasts
        // the first-register action.
        mHdialog = HDialogHelper.creatSureHDialog(this, "验证成功",
                "恭喜你通过手机验证，现在就去看你身边的能人和服务吧。", "立即查看", 0,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                        case R.id.sdialog_getdetail:
                            mHdialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction("com.action.first.register");
                            sendBroadcast(intent);
                            break;
                        default:
                            break;
                        }
                    }
                });
        mHdialog.show();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh stops any playback, then refetches the home record.
        onStopVoice();
        getUserhomeInfo();

    }

    private void updateOnlineState(int onLineState) {
        // Sends state 1, 2 or 3 in the background, where any exception gives null. The menu is
        // closed and the indicator dismissed whatever the outcome.
        final int state = onLineState;
        new CancelFrameworkService<Integer, Void, OnlineBean>() {
            private Indicator dialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = new Indicator(MyTabActivity.this);
                dialog.show();
            }

            @Override
            protected OnlineBean doInBackground(Integer... params) {
                OnlineBean info = null;
                try {
                    createPublicPlatformService();
                    info = mPublicPlatformService.updateOnlineState(params[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return info;
            }

            @Override
            protected void onPostExecute(OnlineBean result) {
                super.onPostExecute(result);
                onLineStateLayout.setVisibility(View.GONE);
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // Only a reply state of 1 counts as accepted. The header icon changes, the
                    // state is saved for the next initData, and the new value is broadcast through
                    // the application context under onlineState.
                    if (result.state.equals("1")) {
                        switch (state) {
                        case 1:
                            header.onLineStateIv.setImageResource(R.drawable.icon_online);
                            break;
                        case 2:
                            header.onLineStateIv.setImageResource(R.drawable.icon_leave);
                            break;
                        case 3:
                            header.onLineStateIv.setImageResource(R.drawable.icon_refuse);
                            break;
                        default:
                            break;
                        }
                        CommonUtils.getInstance().saveOnlineState(MyTabActivity.this, state);
                        Intent intent = new Intent();
                        intent.setAction("com.hiyiqi.broadcase.updateOnlineState");
                        intent.putExtra("onlineState", state);
                        ApplicationEx.getInstance().sendBroadcast(intent);
                    }else {
                        Toast.makeText(MyTabActivity.this, "在线状态修改失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                        
                } else {
                    // A null reply is handled like a failed home fetch: a login broadcast when
                    // online, a toast otherwise.
                    if (APNSet.isNetworkAvailable(MyTabActivity.this)) {
                        sendBroadcast(new Intent("com.hiyiqi.broadcase.login"));
                    } else {
                        Toast.makeText(MyTabActivity.this, "无法连接到网络，获取信息失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }.executeOnExecutor(getMainExecutor(), state);
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is caught on key-down to ask before leaving. Confirming sets user state 2 in the
        // message service, when one is registered, and then finishes the whole application.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyTabActivity.this);
            builder.setTitle("提示");
            builder.setMessage("确定退出客户端吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ImessageMutual mmutual = (ImessageMutual) ServiceManager
                            .getService("message");
                    if (mmutual != null) {
                        mmutual.setUserState(2);
                    }
                    ApplicationEx application = (ApplicationEx) getApplication();
                    application.finishApplication();
              }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            // The key is consumed: passed on, its key-up would finish the tab under the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    
}
