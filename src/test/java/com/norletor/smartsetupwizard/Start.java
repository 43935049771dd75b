/*
 * Runs the app as a program on Robolectric, with BoardApp as the application. It resolves and
 * follows the HOME intent through Host.startHome. It prints any request made to another app, the
 * activity class it landed in, and every visible non-empty TextView in that activity's window.
 * main runs the single test through JUnitCore, so failures print as traces and the exit code
 * reports the outcome.
 */
package com.norletor.smartsetupwizard;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BoardApp;
import standin.Host;

/**
 * Starts the app as the board does (README: the start command): the board's stand-ins are
 * registered before the app's start-up, the HOME intent is resolved and followed, and where it lands is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoardApp.class)
public class Start {

    /**
     * Prints each failure's trace, then exits with 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity landed = Host.startHome(app);
        // Set when following HOME asked for an action outside this app.
        if (Host.foreignRequest != null) {
            System.out.println("Asked another app for: " + Host.foreignRequest.getAction());
        }
        System.out.println("Landed in: " + landed.getClass().getName()
                + (landed.isFinishing() ? " (finished)" : ""));
        // Prints the whole window tree under the landing line.
        print(landed.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the tree depth first and skips invisible views along with all their children. It
     * prints each TextView with text as its simple class name and text. The indent is passed down
     * unchanged, so every printed line shares it.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
