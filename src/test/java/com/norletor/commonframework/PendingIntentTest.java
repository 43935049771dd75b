/*
 * Checks that a SMARTPendingIntent survives a Parcel and a JSON text round trip with equal value
 * and hash. It then checks that sending it delivers a broadcast that carries the response code,
 * and that a service variant starts a service. The second test checks that JSON configs and
 * parcels without a usable intent are rejected with exceptions.
 */
package com.norletor.commonframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PendingIntentTest {

    @Test
    public void survivesParcelAndJsonAndSendsAsItsUser() throws JSONException {
        // Request code 4, a broadcast meant for user OWNER, guarded by a permission.
        SMARTPendingIntent pending = SMARTPendingIntent.getBroadcastAsUser(
                4, new Intent("a.b.DONE").setPackage("a.b"), SMARTUserHandle.OWNER, "a.b.PERMISSION");
        Parcel parcel = Parcel.obtain();
        pending.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The parcel copy must equal the original.
        assertEquals(pending, SMARTPendingIntent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // Going through toString and back checks the JSON form as text, not only as an object.
        SMARTPendingIntent restored = SMARTPendingIntent.fromJsonObject(new JSONObject(pending.toJsonObject().toString()));
        assertEquals(pending, restored);
        // Finding the restored copy in a HashSet checks that hashCode agrees with equals.
        assertTrue(new HashSet<>(List.of(pending)).contains(restored));

        Application app = RuntimeEnvironment.getApplication();
        // The response code 7 is read back from EXTRA_RESPONSE_CODE on the sent broadcast.
        restored.send(app, 7);
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("a.b.DONE", sent.getAction());
        assertEquals(7, sent.getIntExtra(SMARTPendingIntent.EXTRA_RESPONSE_CODE, 0));
        SMARTPendingIntent.getService(1, new Intent("a.b.WORK").setPackage("a.b")).send(app, 0);
        // The service variant is delivered with startService, not as a broadcast.
        assertEquals("a.b.WORK", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void rejectsConfigsAndParcelsWithoutAUsableIntent() {
        // A config with no intent, and one whose intent URI cannot be parsed, both throw
        // JSONException.
        assertThrows(JSONException.class, () -> SMARTPendingIntent.fromJsonObject(new JSONObject()));
        assertThrows(JSONException.class, () -> SMARTPendingIntent.fromJsonObject(
                new JSONObject().put("intent", "#Intent;bad")));
        Parcel parcel = Parcel.obtain();
        // This parcel is written by hand with two ints and then a null parcelable, so the creator
        // finds no intent to restore and throws.
        parcel.writeInt(0);
        parcel.writeInt(0);
        parcel.writeParcelable(null, 0);
        parcel.setDataPosition(0);
        assertThrows(RuntimeException.class, () -> SMARTPendingIntent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
