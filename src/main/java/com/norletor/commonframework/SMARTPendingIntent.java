/*
 * Describes a deferred action that sends a broadcast, starts an activity or starts a service with
 * a stored Intent, optionally for a specific user. It can be built through the static factories,
 * carried across processes as a Parcelable, or saved and restored as JSON. send performs the
 * action on a given Context and adds the response code as an extra when it is nonzero. Identity in
 * equals and hashCode uses the type, the request code, the intent's filter fields and the user,
 * but not the receiver permission.
 */
package com.norletor.commonframework;

import android.content.Context;
import android.content.Intent;
import android.content.SMARTContext;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class SMARTPendingIntent implements Parcelable {
    /**
     * Rebuilds instances from the parcel layout written by writeToParcel.
     */
    public static final Parcelable.Creator<SMARTPendingIntent> CREATOR = new Parcelable.Creator<SMARTPendingIntent>() {
        public SMARTPendingIntent createFromParcel(Parcel in) {
            return new SMARTPendingIntent(in);
        }

        public SMARTPendingIntent[] newArray(int size) {
            return new SMARTPendingIntent[size];
        }
    };
    /**
     * Extra key under which send attaches a nonzero response code.
     */
    public static final String EXTRA_RESPONSE_CODE = "responseCode";
    private static final String JSON_INTENT = "intent";
    private static final String JSON_RECEIVER_PERMISSION = "receiver_permission";
    private static final String JSON_REQUEST_CODE = "request_code";
    private static final String JSON_TYPE = "type";
    private static final String JSON_USER_ID = "user_id";
    private static final String TAG = "SMARTPendingIntent";
    /**
     * These are stored as raw numbers in JSON and parcels, so the values must stay fixed.
     */
    private static final int TYPE_SEND_BROADCAST = 0;
    private static final int TYPE_START_ACTIVITY = 1;
    private static final int TYPE_START_SERVICE = 2;
    /**
     * equals, hashCode, send and toJsonObject dereference this without a null check, so callers of
     * the factories must pass a non-null intent.
     */
    private final Intent mIntent;
    private final String mReceiverPermission;
    private final int mRequestCode;
    private final int mType;
    /**
     * Null means the action runs through the plain Context calls; otherwise send uses the
     * SMARTContext AsUser helpers with this handle.
     */
    private final UserHandle mUser;

    private SMARTPendingIntent(int type, int requestCode, Intent intent, String receiverPermission, UserHandle user) {
        this.mType = type;
        this.mRequestCode = requestCode;
        this.mIntent = intent;
        this.mReceiverPermission = receiverPermission;
        this.mUser = user;
    }

    /**
     * Only the broadcast factories store a receiver permission; the activity and service factories
     * always store null.
     */
    public static SMARTPendingIntent getBroadcast(int requestCode, Intent intent, String receiverPermission) {
        return new SMARTPendingIntent(TYPE_SEND_BROADCAST, requestCode, intent, receiverPermission, null);
    }

    public static SMARTPendingIntent getBroadcast(int requestCode, Intent intent) {
        return getBroadcast(requestCode, intent, null);
    }

    public static SMARTPendingIntent getBroadcastAsUser(int requestCode, Intent intent, UserHandle user, String receiverPermission) {
        return new SMARTPendingIntent(TYPE_SEND_BROADCAST, requestCode, intent, receiverPermission, user);
    }

    public static SMARTPendingIntent getBroadcastAsUser(int requestCode, Intent intent, UserHandle user) {
        return getBroadcastAsUser(requestCode, intent, user, null);
    }

    public static SMARTPendingIntent getActivity(int requestCode, Intent intent) {
        return new SMARTPendingIntent(TYPE_START_ACTIVITY, requestCode, intent, null, null);
    }

    public static SMARTPendingIntent getActivityAsUser(int requestCode, Intent intent, UserHandle user) {
        return new SMARTPendingIntent(TYPE_START_ACTIVITY, requestCode, intent, null, user);
    }

    public static SMARTPendingIntent getService(int requestCode, Intent intent) {
        return new SMARTPendingIntent(TYPE_START_SERVICE, requestCode, intent, null, null);
    }

    public static SMARTPendingIntent getServiceAsUser(int requestCode, Intent intent, UserHandle user) {
        return new SMARTPendingIntent(TYPE_START_SERVICE, requestCode, intent, null, user);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SMARTPendingIntent)) {
            return false;
        }
        SMARTPendingIntent other = (SMARTPendingIntent) obj;
        // filterEquals compares action, data, type, class and categories but ignores extras, so
        // two intents differing only in extras count as equal here.
        if (this.mType == other.mType && this.mRequestCode == other.mRequestCode && this.mIntent.filterEquals(other.mIntent) && Objects.equals(this.mUser, other.mUser)) {
            return true;
        }
        return false;
    }

    /** Hashes what equals compares, so equal pending intents share a hash. */
    public int hashCode() {
        return Objects.hash(mType, mRequestCode, mIntent.filterHashCode(), mUser);
    }

    /**
     * A responseCode of 0 sends the stored intent itself; any other value sends a copy carrying
     * the code, e.g. send(ctx, 5) adds responseCode=5 and leaves mIntent unchanged.
     */
    public void send(Context context, int responseCode) {
        Intent intent = buildSendIntent(responseCode);
        if (this.mType == TYPE_SEND_BROADCAST) {
            if (this.mUser != null) {
                SMARTContext.sendBroadcastAsUser(context, intent, this.mUser, this.mReceiverPermission);
            } else {
                context.sendBroadcast(intent, this.mReceiverPermission);
            }
        } else if (this.mType == TYPE_START_ACTIVITY) {
            if (this.mUser != null) {
                SMARTContext.startActivityAsUser(context, intent, this.mUser);
            } else {
                context.startActivity(intent);
            }
        } else if (this.mType != TYPE_START_SERVICE) {
            Log.e(TAG, "Invalid type: " + this.mType);
        } else {
            if (this.mUser != null) {
                SMARTContext.startServiceAsUser(context, intent, this.mUser);
            } else {
                context.startService(intent);
            }
        }
    }

    private Intent buildSendIntent(int responseCode) {
        if (responseCode == 0) {
            return this.mIntent;
        }
        // Copying keeps the stored intent free of the extra, so a later send with code 0 does not
        // carry an earlier code.
        Intent intentWithResponse = new Intent(this.mIntent);
        intentWithResponse.putExtra(EXTRA_RESPONSE_CODE, responseCode);
        return intentWithResponse;
    }

    /**
     * Only 0 and -1 map to handles (OWNER and ALL); any other id gives null, so the restored
     * object takes the plain Context path in send.
     */
    private static UserHandle createUserHandle(int userId) {
        if (userId == 0) {
            return SMARTUserHandle.OWNER;
        }
        if (userId == -1) {
            return SMARTUserHandle.ALL;
        }
        return null;
    }

    /**
     * Fields holding their defaults (type 0, request code 0, null permission or user) are omitted,
     * and the JSON constructor reads the same defaults back; a broadcast with request code 0 and
     * no user stores only the intent URI.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject config = new JSONObject();
        if (this.mType != 0) {
            config.put(JSON_TYPE, this.mType);
        }
        if (this.mRequestCode != 0) {
            config.put(JSON_REQUEST_CODE, this.mRequestCode);
        }
        config.put(JSON_INTENT, this.mIntent.toUri(0));
        if (this.mReceiverPermission != null) {
            config.put(JSON_RECEIVER_PERMISSION, this.mReceiverPermission);
        }
        if (this.mUser != null) {
            // The user is stored as its hashCode, which fromJsonObject turns back into a handle
            // only for 0 or -1.
            config.put(JSON_USER_ID, this.mUser.hashCode());
        }
        return config;
    }

    public static SMARTPendingIntent fromJsonObject(JSONObject config) throws JSONException {
        return new SMARTPendingIntent(config);
    }

    private SMARTPendingIntent(JSONObject config) throws JSONException {
        this.mType = config.optInt(JSON_TYPE, 0);
        this.mRequestCode = config.optInt(JSON_REQUEST_CODE, 0);
        // getString throws JSONException when the intent key is missing, and a malformed URI is
        // rethrown as JSONException too, so callers handle one exception type.
        String uriString = config.getString(JSON_INTENT);
        try {
            this.mIntent = Intent.parseUri(uriString, 0);
            // optString with a null fallback keeps a missing permission as null.
            this.mReceiverPermission = config.optString(JSON_RECEIVER_PERMISSION, null);
            if (config.has(JSON_USER_ID)) {
                this.mUser = createUserHandle(config.getInt(JSON_USER_ID));
            } else {
                this.mUser = null;
            }
        } catch (URISyntaxException e) {
            throw new JSONException("SMARTPendingIntent: invalid intent uri: " + uriString);
        }
    }

    protected SMARTPendingIntent(Parcel in) {
        this.mType = in.readInt();
        this.mRequestCode = in.readInt();
        // Fields are read in the order writeToParcel writes them: type, request code, intent,
        // permission, user.
        Intent intent = in.readParcelable(Intent.class.getClassLoader());
        if (intent != null) {
            this.mIntent = intent;
            this.mReceiverPermission = in.readString();
            this.mUser = in.readParcelable(UserHandle.class.getClassLoader());
            return;
        }
        // A null intent in the parcel is rejected here, before the object can reach send or
        // equals.
        throw new RuntimeException("SMARTPendingIntent: intent in parcel is null");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mType);
        dest.writeInt(this.mRequestCode);
        dest.writeParcelable(this.mIntent, flags);
        dest.writeString(this.mReceiverPermission);
        dest.writeParcelable(this.mUser, flags);
    }
}
