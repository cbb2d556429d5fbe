package adservice;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad network's rewarded video: a plain dialog stands for the video. Watching it
 * to the end earns the reward; closing it early does not.
 */
public class RewardVideoAd {
    public interface Listener {
        void onClose(boolean rewarded);
    }

    public static void show(Activity activity, String appId, String rewardName, int rewardAmount, final Listener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("激励视频 " + appId)
                .setMessage("看完视频可获得 " + rewardAmount + " " + rewardName)
                .setCancelable(false)
                .setPositiveButton("看完视频", (dialog, which) -> listener.onClose(true))
                .setNegativeButton("关闭", (dialog, which) -> listener.onClose(false))
                .show();
    }
}
