/*
 * Activity that inflates a fixed layout in onCreate and also carries standalone methods that share
 * no state and never call one another: wall-clock checks that print one of three lines to standard
 * output, methods that always throw an unchecked exception wrapping a checked one, static greeting
 * printers, a Date factory and empty counting loops. onCreate calls none of them, so they run only
 * when some caller invokes them.
 */
package com.selledex.specialmagic.ui.sample2;

import android.app.Activity;
import android.os.Bundle;

import java.util.Date;

public class SampleActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires every Activity's onCreate to call super.onCreate, and throws
        // SuperNotCalledException if it is skipped.
        super.onCreate(savedInstanceState);
        // The layout is passed as a literal resource ID, not an R constant, so it resolves only
        // while the generated resources give that layout this same value.
        setContentView(2131427858);
    }


    /**
     * Stores one wall-clock reading, then reads the clock again in each condition. The first
     * branch runs only if the system clock is set back between the reads. Because the equality
     * test takes a third reading, readings 1000, 1000, 1000 print "Time stood still!", while 1000,
     * 1000, 1001 fall through to the "moving forward" line.
     */
    public void reportClockStateA() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns normally: the checked Exception("Failed") is wrapped in a RuntimeException,
     * which lets the method throw it without a throws clause.
     */
    public void throwWrappedFailureA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static, and ignores args entirely; each call prints Hello followed by a line separator.
     */
    public static void printGreetingFirst(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same three-way check as reportClockStateA, including the extra clock read inside each
     * condition.
     */
    public void reportClockStateB() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreetingSecond(String[] args) {
        System.out.println("Hello");
    }

    public void reportClockStateC() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingThird(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call builds a new Date set to the current time, so a caller that mutates it affects no
     * other caller.
     */
    public Date currentDateA() {
        return new Date();
    }

    public void reportClockStateD() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void reportClockStateE() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void reportClockStateF() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedFailureC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs i from 0 to 9 with an empty body, so it has no effect beyond the time spent.
     */
    public void spinLoopA() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }

    public void spinLoopB() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }

    public void spinLoopC() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }

    public void spinLoopD() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }

    public void spinLoopE() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }

    public void spinLoopF() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }

    /**
     * Same empty ten-step loop as the others; nothing reads any result from it.
     */
    public void spinLoopG() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }
}
