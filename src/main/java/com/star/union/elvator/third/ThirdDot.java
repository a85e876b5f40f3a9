/*
 * Forwards tracking, player-info, log and touch calls from the game to the DotDataManagement
 * manager through one shared ThirdDot instance. Every method first checks ElvaTorUtil.isPresent
 * with the manager's class name and does nothing when the check fails, so callers need no guard of
 * their own. Most calls fetch the manager with the caller's Activity. updateFile is the only
 * method that reports back, fanning the upload result out to listeners held by StarUnionSDK.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.view.MotionEvent;

import com.star.dot.listener.UploadLogFileListener;
import com.star.dot.management.DotDataManagement;
import com.star.union.network.StarUnionSDK;
import com.star.union.network.listener.IStarUnionListener;
import com.star.union.elvator.Utils.ElvaTorUtil;

import java.util.List;

public class ThirdDot
{
    /**
     * Created lazily by getInstance and then shared by all callers; the synchronized accessor
     * stops two threads racing on the first call from building two instances.
     */
    private static ThirdDot instance = null;

    public static synchronized ThirdDot getInstance(){
        if (instance == null) {
            instance = new ThirdDot();
        }
        return instance;
    }

    /**
     * Hands the game id, key and channel to the manager as its base information; it is skipped,
     * like every call here, when the presence check fails.
     */
    public void init(Activity activity, int gameId, String gameKey, String channelId) {
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            DotDataManagement.Companion.getInstance(activity).setBaseInfo(gameId, gameKey, channelId);
        }
    }

    public void addTrackEvent(Activity activity, String eventId, String eventName, String eventDescribe) {
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            DotDataManagement.Companion.getInstance(activity).addDotData(eventId, eventName, eventDescribe);
        }
    }

    /**
     * 尽可能在Activity中调用此方法
     * */
    public void onDestroy(Activity activity) {
        // Forwards teardown to the manager, which is why the comment asks for it to be called from
        // an Activity.
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            DotDataManagement.Companion.getInstance(activity).onDestroy();
        }
    }

    /**
     * 在Activity的dispatchTouchEvent中调用此方法
     * */
    public void dispatchTouchEvent(Activity activity, MotionEvent ev){
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            // The event is passed through unchanged, so the manager sees the same touches the
            // Activity dispatches.
            DotDataManagement.Companion.getInstance(activity).dispatchTouchEvent(ev);
        }
    }

    public void setGameInfo(Activity activity, String gameArea, String playerId, String playerName){
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            DotDataManagement.Companion.getInstance(activity).setGameInfo(gameArea, playerId, playerName);
        }
    }

    /**
     *加载管道，性别，年龄，货币，货币余额，VIP等级
     * */
    public void setOtherInfo(Activity activity, String loadWay, String sex, String age, String money, String balance, String vipLevel){
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            DotDataManagement.Companion.getInstance(activity).setOtherInfo(loadWay, sex, age, money, balance, vipLevel);
        }
    }

    public void setDeviceId(Activity activity, String openId) {
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            DotDataManagement.Companion.getInstance(activity).setDeviceId(openId);
        }
    }

    /**
     * 收集日志
     * */
    public void collectLog(String tag, String log){
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            // This method takes no Activity, so null is passed to getInstance and the log goes to
            // whatever instance that call returns for null.
            DotDataManagement.Companion.getInstance(null).collectLog(tag, log);
        }
    }

    /**
     * 提交日志
     * */
    public void updateFile(Activity activity){
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            DotDataManagement.Companion.getInstance(activity).uploadLogFile(new UploadLogFileListener() {
                @Override
                public void uploadResultBack(int code, String message) {
                    List<IStarUnionListener> listeners = StarUnionSDK.getInstance().getElvaTorListeners();
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).uploadFileResult(code, message);
                    }
                }
            });
        }
    }

    /**
     * 绑定提交信息  user_account（账号），login_method（登陆方式），register_time（注册时间）
     * */
    public void setBindInfo(Activity activity, String user_account, String login_method, String register_time){
        if (ElvaTorUtil.isPresent("com.star.dot.management.DotDataManagement")) {
            DotDataManagement.Companion.getInstance(activity).setBindInfo(user_account, login_method, register_time);
        }
    }

}
