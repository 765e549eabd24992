/*
 * Class with no fields, so its instance methods keep no state between calls and any instance
 * behaves like any other. It offers the same kinds of standalone methods: static greeting printers
 * that ignore their argument, wall-clock checks that print one of three messages, methods that
 * always throw a wrapped exception, Date factories and empty ten-step loops. None of its methods
 * calls another.
 */
package com.selledex.specialmagic.ui.sample2;

import java.util.Date;

public class SampleHelper {

    public static void printGreetingFirst(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Compares a stored currentTimeMillis reading with later reads; "Time travelling" prints only
     * if the wall clock is adjusted backwards between the reads.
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

    public static void printGreetingSecond(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The thrown RuntimeException has the Exception as its cause, and its message is the cause's
     * toString, here "java.lang.Exception: Failed".
     */
    public void throwWrappedFailureA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreetingThird(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a fresh, mutable Date for the current instant; the helper keeps no reference to it.
     */
    public Date currentDateA() {
        return new Date();
    }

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

    /**
     * Two calls in the same millisecond give equal Date objects that are still separate instances.
     */
    public Date currentDateB() {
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

    public void throwWrappedFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateC() {
        return new Date();
    }

    /**
     * The loop counter is local and the body is empty, so calling this changes no state.
     */
    public void spinLoopA() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }

    public Date currentDateD() {
        return new Date();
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

    public Date currentDateE() {
        return new Date();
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

    /**
     * Each condition reads the clock anew, so the equality branch compares a third reading against
     * the first, not the second.
     */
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
}
