/*
 * Receives Firebase Cloud Messaging tokens and data messages, and turns each data message into a
 * system notification that opens MainActivity. onNewToken keeps the token in AppConfig and, for a
 * logged-in user who is online, registers the device again. onMessageReceived turns the "wpCode"
 * field into a NotificationCode and hands the payload fields to sendNotification. sendNotification
 * chooses intent extras by code and picks a sound. On Android O and later it keeps one channel per
 * code, whose random id is stored in SharedPreferences under the code's display name. The shared
 * NOTIFICATION_ID counter gives each posted notification its own id.
 */
package com.britebex.people;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.models.SigninDetails;
import com.britebex.people.constant.Constant;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.util.ColorHelper;
import com.britebex.people.util.NetworkDetector;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Name of the SharedPreferences file that maps each channel display name to its generated
     * channel id.
     */
    public static final String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL";
    /**
     * Intent extra keys that sendNotification fills according to the notification code.
     */
    public static final String EXTRA_FROM_FCM_TAB = "extra_from_fcm_tab";
    public static final String EXTRA_FROM_FCM_SUBMENU_TYPE = "extra_from_fcm_submenu_type";
    public static final String EXTRA_FROM_FCM_PATHWAY_STATUS = "extra_from_fcm_pathway_status";
    public static final String EXTRA_FROM_FCM_PATHWAY_ID = "extra_from_fcm_pathway_id";
    public static final String EXTRA_FROM_FCM_ACTION_PLAN_ID = "extra_from_fcm_action_plan_id";
    public static final String EXTRA_FROM_FCM_TRAINING_SUBMENU_TYPE = "extra_from_fcm_training_submenu_type";

    private NotificationManager mNotificationManager;
    /**
     * Reassigned on every sendNotification call and then used to build the notification that is
     * posted.
     */
    private Notification.Builder mBuilder;
    /**
     * Id for the next notification. It grows after each notify and wraps once it passes 10000:
     * after posting id 10001 it is reset to 1 and then incremented, so the next id is 2.
     */
    public static int NOTIFICATION_ID = 1;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Stored before the login check, so the token is kept even when nobody is signed in.
        AppConfig.getInstance().setFcmToken(token);

        // Without a login or a connection, the new token lives only in AppConfig until something
        // registers it later.
        if (AppPrefManager.getInstance().isLogin() && token != null) {

            NetworkDetector networkDetector = new NetworkDetector();
            if (networkDetector.isConnectingToInternet()) {
                // Send the token to the server to update the registration ID
                SigninDetails loginDetails = new SigninDetails(false);
                loginDetails.callRegisterDevice();
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Messages that arrive while logged out are dropped and show no notification.
        if (AppPrefManager.getInstance().isLogin()) {
            NotificationCode notificationCode;
            try {
                // valueOf throws for an unknown name and for a missing "wpCode" (null). Both fall
                // to N00000, so "N09999" is shown as "Others".
                notificationCode = NotificationCode.valueOf(remoteMessage.getData().get(
                        "wpCode"));
            } catch (Exception e) {
                notificationCode = NotificationCode.N00000;
            }
            // Keys that are absent from the data map reach sendNotification as null.
            sendNotification(remoteMessage.getData().get("postId"),
                    remoteMessage.getData().get("caseId"),
                    remoteMessage.getData().get("taskId"),
                    remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("message"),
                    remoteMessage.getData().get("sound"),
                    notificationCode);
        }
    }

    private void sendNotification(String postId, String caseId, String taskId,
                                  String eventName, String msgBody, String sound,
                                  NotificationCode notificationCode) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MainActivity.class);
        // A tap starts MainActivity in a fresh task and clears any activities already in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // N00000 matches no case, so its intent carries no extras and just opens MainActivity.
        switch (notificationCode) {
            case N07001:
            case N07002:
            case N07003:
            case N07006:
            case N07007:
                // Codes N07001 to N07003, N07006 and N07007 open tab 1, with postId as the
                // schedule id and caseId as the submenu type.
                intent.putExtra(EXTRA_FROM_FCM_TAB, 1);
                intent.putExtra("extra_schedule_id", postId);
                intent.putExtra(EXTRA_FROM_FCM_SUBMENU_TYPE, caseId);
                break;

            case N07004:
            case N07005:
                // Development plan codes open tab 2, with postId as the action plan id.
                intent.putExtra(EXTRA_FROM_FCM_TAB, 2);
                intent.putExtra(EXTRA_FROM_FCM_ACTION_PLAN_ID, postId);
                break;

            case N07008:
                intent.putExtra(EXTRA_FROM_FCM_TAB, 5);
                // For N07008, caseId and postId must be decimal integer strings, because
                // Integer.parseInt throws NumberFormatException on anything else, null included.
                intent.putExtra(EXTRA_FROM_FCM_PATHWAY_STATUS, Integer.parseInt(caseId));
                intent.putExtra(EXTRA_FROM_FCM_PATHWAY_ID, taskId);
                intent.putExtra(EXTRA_FROM_FCM_TRAINING_SUBMENU_TYPE, Integer.parseInt(postId));
                break;
        }

        // The request code comes from the current time, so each notification usually gets its own
        // PendingIntent and FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier one.
        PendingIntent contentIntent =
                PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A value of -1 means the payload named no known sound.
        int soundFileId = getSoundFileId(sound);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The code's display name is used as the channel name, as the preference key for the
            // channel id and as the subtext.
            String channelName = notificationCode.getName();
            // A name with no saved id yields an empty id. When the manager finds no channel under
            // that id, the branch below creates one.
            String id = getChannelId(channelName);


            NotificationChannel mChannel = mNotificationManager.getNotificationChannel(id);
            if (mChannel == null) {
                // A fresh id such as "0.7312..." is saved under the display name, so later
                // messages with the same code find and reuse this channel.
                String random = "" + new Random().nextDouble();
                saveChannelId(channelName, random);
                mBuilder = new Notification.Builder(this, random);

                mChannel =
                        new NotificationChannel(random, channelName, NotificationManager.IMPORTANCE_DEFAULT);

                mChannel.setShowBadge(true);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);

                // A matched sound is set as an android.resource URI built from the package name
                // and the resource id.
                if (soundFileId >= 0) {
                    mChannel.setSound(Uri.parse("android.resource://"
                                    + getPackageName() + "/" + soundFileId),
                            new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .build());
                } else {
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    mChannel.setSound(uri,
                            new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .build());
                }

                Log.d(TAG, "Creating new channel : " + random);
                // Once the channel exists, its sound is fixed by the system for this id, which is
                // why the else branch below compares sounds.
                mNotificationManager.createNotificationChannel(mChannel);
            } else {
                Log.d(TAG, "Channel already exist : " + mChannel.getSound());
                mBuilder = new Notification.Builder(this, id);

                // URI of the sound this message wants, built for comparison with the sound the
                // channel already has.
                Uri uri = soundFileId > 0 ? Uri.parse("android.resource://"
                        + getPackageName() + "/" + soundFileId)
                        : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


                // Channel sounds can't be changed once created, so recreate the channel when the sound differs
                if ((uri == null) || (!uri.toString().equalsIgnoreCase((mChannel.getSound() == null) ? null : mChannel.getSound().toString()))) {
                    String id1 = getChannelId(channelName);
                    Log.d(TAG, "Deleting channel : " + id1);
                    mNotificationManager.deleteNotificationChannel(getChannelId(channelName));
                    // After the delete, the recursive call finds no channel under the saved id, so
                    // it creates a new channel with a fresh random id and posts there. The return
                    // stops this call from posting a second notification.
                    sendNotification(postId, caseId, taskId, eventName, msgBody, sound, notificationCode);
                    return;
                }
            }
        } else {
            // Before Android O there are no channels, so the sound is set on each notification
            // through the builder.
            mBuilder = new Notification.Builder(this);
            if (soundFileId >= 0) {
                // DEFAULT_SOUND is left out so the chosen resource plays instead of the system
                // sound.
                mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                mBuilder.setSound(Uri.parse("android.resource://"
                        + getPackageName() + "/" + soundFileId));
            } else {
                mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(notification);
            }
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        // The setDefaults call in this chain replaces any defaults set earlier, leaving vibrate
        // and lights. The explicit setSound on pre-O builders still applies.
        mBuilder.setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(eventName)
                .setStyle(new Notification.BigTextStyle().bigText(msgBody))
                .setContentText(msgBody)
                .setColor(ColorHelper.getColor(R.color.colorPrimary))
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setSubText(notificationCode.getName())
                .setContentIntent(contentIntent);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

        if (NOTIFICATION_ID > 10000) {
            NOTIFICATION_ID = 1;
        }
        NOTIFICATION_ID++;
    }

    /**
     * Does a case-insensitive linear search of the parallel arrays in Constant. A name equal to
     * SOUND_FILE_NAMES[2] returns SOUND_FILE_IDS[2]. A null, empty or unmatched name returns -1.
     */
    private int getSoundFileId(String sound) {
        int resId = -1;
        if (sound != null && sound.length() > 0) {
            for (int i = 0; i < Constant.SOUND_FILE_NAMES.length; i++) {
                if (sound.equalsIgnoreCase(Constant.SOUND_FILE_NAMES[i])) {
                    resId = Constant.SOUND_FILE_IDS[i];
                    break;
                }
            }
        }
        return resId;
    }

    private void saveChannelId(String channelName, String id) {
        SharedPreferences sharedPref = getSharedPreferences(NOTIFICATION_CHANNEL_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(channelName, id);
        // apply writes to disk in the background, but the in-memory value is visible to
        // getChannelId at once.
        editor.apply();
    }

    private String getChannelId(String channelName) {
        SharedPreferences sharedPref = getSharedPreferences(NOTIFICATION_CHANNEL_NAME,
                Context.MODE_PRIVATE);
        return sharedPref.getString(channelName, "");
    }

    /**
     * Constant names are the accepted "wpCode" values. Each carries a display name that becomes
     * the channel name, the preference key and the notification subtext.
     */
    public enum NotificationCode {
        N07001("Assessment Assigned"),
        N07002("Evaluation Assigned"),
        N07003("Review Assigned"),
        N07004("Development Plan Assigned"),
        N07005("Development Plan Closed"),
        N07006("Assessment Pending"),
        N07007("Assessment Completion"),
        N07008("Pathway"),
        N00000("Others");

        private final String channelName;

        NotificationCode(String name) {
            channelName = name;
        }

        public String getName() {
            return channelName;
        }
    }
}
