/*
 * Stateless collection of independent methods: static printers that ignore their argument and
 * print Hello, methods that return a new Date, methods that always throw a RuntimeException
 * wrapping an Exception, and empty ten-step loops.
 */
package com.selledex.specialmagic.ui.sample2;

import java.util.Date;

public class SampleUtils {

    public static void printGreetingFirst(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a new Date per call; nothing is cached between calls.
     */
    public Date currentDateA() {
        return new Date();
    }

    public static void printGreetingSecond(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The try block always throws, so control always reaches the catch and leaves by the wrapped
     * RuntimeException.
     */
    public void throwWrappedFailureA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateB() {
        return new Date();
    }

    public Date currentDateC() {
        return new Date();
    }

    public static void printGreetingThird(String[] args) {
        System.out.println("Hello");
    }

    public void throwWrappedFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreetingFourth(String[] args) {
        System.out.println("Hello");
    }

    public void throwWrappedFailureC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateD() {
        return new Date();
    }

    public static void printGreetingFifth(String[] args) {
        System.out.println("Hello");
    }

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

    /**
     * Prints Hello whatever args holds, including null.
     */
    public static void printGreetingSeventh(String[] args) {
        System.out.println("Hello");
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

    /**
     * The counter stops at 10 and is discarded; the method has no effect on state.
     */
    public void spinLoopF() {
        for (int i = 0; i < 10; i++) {
            // Spin loop
        }
    }
}
