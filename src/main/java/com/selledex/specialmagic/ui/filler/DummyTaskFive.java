/*
 * Groups stand-alone methods with no fields and no calls between them. The static ones print a
 * fixed greeting. The instance ones wrap a thrown checked exception, compare clock readings,
 * return the current date, or run an empty loop. Any of them may be called in any order without
 * setup.
 */
package com.selledex.specialmagic.ui.filler;

public class DummyTaskFive {

    /**
     * The args array is never read, so any value, null included, prints the same line.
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

    /**
     * Never returns normally. The checked Exception with message "Failed" is caught at once and
     * rethrown as the cause of an unchecked RuntimeException, so callers need no throws clause.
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
    public void throwWrappedError3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
    /**
     * Each test reads the clock again instead of reusing one reading. With time = 1000, a second
     * read of 1000 fails the first test and a third read of 1001 fails the equality test, so the
     * last line prints.
     */
    public void compareClockTicks1() {
        final long time = System.currentTimeMillis();

        // currentTimeMillis follows the wall clock, so this branch can run if system time is set
        // back between reads.
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Builds a new mutable Date per call, holding the milliseconds at construction.
     */
    public java.util.Date currentDate1() {
        return new java.util.Date();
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
    public void throwWrappedError6() {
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
    /**
     * Runs ten passes, i from 0 to 9, with no side effect.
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
    public void spinLoop5() {
        for (int i = 0; i<10; i++) {
            // No magic here...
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


}
