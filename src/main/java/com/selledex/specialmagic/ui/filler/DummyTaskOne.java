/*
 * Provides unrelated, stateless methods: static greeting printers, instance methods returning a
 * new Date, a clock-comparison printer, methods that always throw a RuntimeException, and empty
 * counting loops. None depends on another being called first.
 */
package com.selledex.specialmagic.ui.filler;

public class DummyTaskOne {

    /**
     * Prints "Hello" once and never reads args.
     */
    public static void printGreeting(String [] args) {
        System.out.println("Hello");
    }
    public static void printGreeting2(String [] args) {
        System.out.println("Hello");
    }
    public static void printGreeting3(String [] args) {
        System.out.println("Hello");
    }
    public static void printGreeting4(String [] args) {
        System.out.println("Hello");
    }

    /**
     * The Date reflects the moment of this call, so two calls may differ.
     */
    public java.util.Date currentDate() {
        return new java.util.Date();
    }
    public java.util.Date currentDate2() {
        return new java.util.Date();
    }
    public java.util.Date currentDate3() {
        return new java.util.Date();
    }
    public java.util.Date currentDate4() {
        return new java.util.Date();
    }
    public java.util.Date currentDate5() {
        return new java.util.Date();
    }
    public java.util.Date currentDate6() {
        return new java.util.Date();
    }

    /**
     * Each comparison takes a fresh reading. With time = 2000, a second read of 2000 and a third
     * of 2000 select "Time stood still!".
     */
    public void compareClockTicks1() {
        final long time = System.currentTimeMillis();

        // Possible only when the wall clock is moved back between reads.
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The catch block always runs, since the try throws unconditionally. The method therefore
     * always ends by throwing a RuntimeException that wraps the original.
     */
    public void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
    public void throwWrappedError2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
    public void throwWrappedError3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
    public void throwWrappedError4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
    public void throwWrappedError5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * i runs 0 to 9, ten passes, and the loop leaves no result behind.
     */
    public void spinLoop() {
        for (int i = 0; i<10; i++) {
            // No magic here...
        }
    }
    public void spinLoop2() {
        for (int i = 0; i<10; i++) {
            // No magic here...
        }
    }
    public void spinLoop3() {
        for (int i = 0; i<10; i++) {
            // No magic here...
        }
    }
    public void spinLoop4() {
        for (int i = 0; i<10; i++) {
            // No magic here...
        }
    }

}
