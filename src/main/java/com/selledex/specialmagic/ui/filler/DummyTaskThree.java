/*
 * Gathers standalone methods that neither share fields nor call each other. Static printers write
 * a fixed greeting. Instance methods return a fresh Date, compare repeated clock reads and print
 * the outcome, throw a wrapped exception, or spin through an empty loop.
 */
package com.selledex.specialmagic.ui.filler;

public class DummyTaskThree {

    /**
     * Ignores args entirely, so the output is identical for any argument.
     */
    public static void printGreeting1(String [] args) {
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
    public static void printGreeting5(String [] args) {
        System.out.println("Hello");
    }

    /**
     * The returned Date is new and mutable, holding the time at construction.
     */
    public java.util.Date currentDate1() {
        return new java.util.Date();
    }
    /**
     * Up to three clock reads are taken. With time = 4000, reads of 4000 and then 4005 pass over
     * both tests, and the forward-moving message prints.
     */
    public void compareClockTicks1() {
        final long time = System.currentTimeMillis();

        // Only a backward change of the system clock between reads leads here.
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            // Needs the third read to land in the same millisecond as the first.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void compareClockTicks2() {
        final long time = System.currentTimeMillis();

        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void compareClockTicks3() {
        final long time = System.currentTimeMillis();

        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Callers always receive a RuntimeException; its getCause() holds the checked Exception with
     * message "Failed".
     */
    public void throwWrappedError1() {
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

    public java.util.Date currentDate2() {
        return new java.util.Date();
    }
    public java.util.Date currentDate3() {
        return new java.util.Date();
    }
    public void compareClockTicks4() {
        final long time = System.currentTimeMillis();

        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public java.util.Date currentDate4() {
        return new java.util.Date();
    }

    public java.util.Date currentDate5() {
        return new java.util.Date();
    }

    /**
     * Ten empty iterations, i from 0 to 9, with no effect outside the method.
     */
    public void spinLoop1() {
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
