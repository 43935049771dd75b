/*
 * Turns page events into service commands: each method starts SetupWizardService with an action
 * string. Saving also attaches the name as a BoardNameRequest under "DATA_KEY". Neither method
 * returns anything; the fetched name reaches the fragment through onDataReceived.
 */
package com.norletor.smartsetupwizard.pages.boardname;

import android.content.Context;
import android.content.Intent;

import com.norletor.smartsetupwizard.SetupWizardService;

public class BoardNamePresenter {

    public BoardNamePresenter(BoardNameView view, BoardNameManager manager) {
    }

    public void requestBoardName(Context context) {
        Intent intent = new Intent(context, SetupWizardService.class);
        intent.setAction("com.norletor.smartsetupwizard.ACTION_GET_BOARD_NAME");
        context.startService(intent);
    }

    public void saveBoardName(Context context, String boardName) {
        Intent intent = new Intent(context, SetupWizardService.class);
        intent.setAction("com.norletor.smartsetupwizard.ACTION_SET_BOARD_NAME");
        intent.putExtra("DATA_KEY", new BoardNameManager.BoardNameRequest(boardName));
        context.startService(intent);
    }
}
