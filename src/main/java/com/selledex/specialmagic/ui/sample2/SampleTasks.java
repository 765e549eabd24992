/*
 * Fieldless class of independent methods that share no state and do not call each other. The
 * instance methods either always throw a RuntimeException wrapping a checked Exception, print one
 * of three clock messages, return a new Date or run an empty loop. The static methods ignore their
 * String[] argument and print Hello.
 */
package com.selledex.specialmagic.ui.sample2;

import java.util.Date;

public class SampleTasks {

    /**
     * Catches its own checked exception and rethrows it wrapped, so a caller sees only a
     * RuntimeException whose getCause() is the original Exception("Failed").
     */
    public void throwWrappedFailureA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The args parameter is never read; null or an empty array gives the same output.
     */
    public static void printGreetingFirst(String[] args) {
        System.out.println("Hello");
    }

    public void throwWrappedFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateA() {
        return new Date();
    }

    public void throwWrappedFailureC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The first branch needs the wall clock to move backwards between reads, which happens only
     * when the system time is changed.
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

    public static void printGreetingThird(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Like the other wrapping methods, this never completes normally, so any code placed after a
     * call to it is unreachable at run time.
     */
    public void throwWrappedFailureD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureE() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreetingFourth(String[] args) {
        System.out.println("Hello");
    }

    public void throwWrappedFailureF() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreetingFifth(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Ten empty iterations with no side effects.
     */
    public void spinLoopA() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }

    public static void printGreetingSixth(String[] args) {
        System.out.println("Hello");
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
     * Same loop as spinLoopA; calling it changes nothing in the object.
     */
    public void spinLoopE() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }
}
