package com.norletor.commonframework;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValueParcelTest {

    @Test
    public void hdmiOutResolutionSurvivesItsParcelAndUnknownValuesFallBackToAuto() {
        Parcel parcel = Parcel.obtain();
        HdmiOutResolution.RES_720P_60HZ.writeToParcel(parcel, 0);
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        assertEquals(HdmiOutResolution.RES_720P_60HZ, HdmiOutResolution.CREATOR.createFromParcel(parcel));
        assertEquals(HdmiOutResolution.RES_AUTO, HdmiOutResolution.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
