/*
 * Reads and writes the board name through a settings content provider. As a ContextualTask, it
 * produces BoardNameData in compute by querying the provider and takes a BoardNameRequest in
 * deliver by updating it. Each of the two nested Parcelable classes carries one string so it can
 * travel in Intents and Bundles. A stored name equal to the device serial number is reported as no
 * name.
 */
package com.norletor.smartsetupwizard.pages.boardname;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norletor.smartsetupwizard.base.ContextualTask;

public class BoardNameManager
        extends ContextualTask<BoardNameManager.BoardNameData, BoardNameManager.BoardNameRequest> {

    private static final String TAG = "OOBES:BoardNameManager";

    public BoardNameManager(Context context) {
        super(context);
    }

    private void writeBoardName(String name) {
        ContentValues contentValues = new ContentValues();
        // The key is the literal "Board name", the same text as the last path segment used when
        // reading.
        contentValues.put("Board name", name);
        // Both selection arguments are null, so the provider alone decides which rows change.
        contextRef.get().getContentResolver().update(Uri.parse("content://smart.settings.advanced.AdvancedSettingsProvider"), contentValues, null, null);
    }

    @Override
    public BoardNameData compute() {
        Log.d(TAG, "get data");
        return new BoardNameData(readBoardName());
    }

    public String readBoardName() {
        String boardName = null;

        Uri advUri = Uri.parse("content://smart.settings.advanced.AdvancedSettingsProvider/Board name");

        // Uses the Context held by the base class. If the query returns null, the method returns
        // null without touching a cursor.
        Cursor cursor = contextRef.get().getContentResolver().query(advUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Takes the second column of the first row; if there are no rows, the name stays
                // null.
                String result = cursor.getString(1);
                // A name equal to the serial number counts as no name set.
                if (result == null || Build.getSerial().compareTo(result) != 0) {
                    // Example: if the provider returns the device's own serial, the result stays
                    // null, so the page shows an empty box.
                    boardName = result;
                }
            }
            // Closed whenever a cursor was returned, after the value has been copied out.
            cursor.close();
        }
        return boardName;
    }

    @Override
    public void deliver(BoardNameRequest request) {
        Log.d(TAG, "Set board name: " + request.getBoardName());
        // Writes whatever string the request holds, including an empty one.
        writeBoardName(request.getBoardName());
    }

    /**
     * What the fragment receives. It parcels as a single string, and readString gives null back
     * when the name was null.
     */
    public static final class BoardNameData implements Params, Parcelable {
        String boardName;
        public BoardNameData(String boardName) {
            this.boardName = boardName;
        }

        public String getBoardName() {
            return boardName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.boardName);
        }

        protected BoardNameData(Parcel in) {
            this.boardName = in.readString();
        }

        public static final Creator<BoardNameData> CREATOR = new Creator<BoardNameData>() {
            @Override
            public BoardNameData createFromParcel(Parcel source) {
                return new BoardNameData(source);
            }

            @Override
            public BoardNameData[] newArray(int size) {
                return new BoardNameData[size];
            }
        };
    }

    /**
     * What the presenter sends to be saved; it uses the same one-string parcel layout as
     * BoardNameData.
     */
    public static final class BoardNameRequest implements Result, Parcelable {

        String boardName;

        public BoardNameRequest(String name) {
            this.boardName = name;
        }

        public String getBoardName() {
            return boardName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.boardName);
        }

        protected BoardNameRequest(Parcel in) {
            this.boardName = in.readString();
        }

        public static final Creator<BoardNameRequest> CREATOR = new Creator<BoardNameRequest>() {
            @Override
            public BoardNameRequest createFromParcel(Parcel source) {
                return new BoardNameRequest(source);
            }

            @Override
            public BoardNameRequest[] newArray(int size) {
                return new BoardNameRequest[size];
            }
        };
    }
}
