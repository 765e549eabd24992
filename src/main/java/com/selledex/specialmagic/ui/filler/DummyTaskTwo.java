/*
 * Holds independent methods with no shared state. Static methods print "Hello" and ignore their
 * argument. Instance methods compare successive clock reads, wrap a thrown exception in a
 * RuntimeException, or return a new Date. No method relies on another or on call order.
 */
package com.selledex.specialmagic.ui.filler;

public class DummyTaskTwo {

    /**
     * args is never read, so null is accepted.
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
     * Three readings may be taken: one stored, one for the less-than test, one for the equality
     * test. With time = 6000, a second read of 6000 and a third of 6000 print the "stood still"
     * line. A third read of 6003 instead prints the forward line.
     */
    public void compareClockTicks1() {
        final long time = System.currentTimeMillis();

        // currentTimeMillis tracks the wall clock, which can be set back, so this branch is
        // reachable.
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            // The clock is read again here, so a value equal to time in the previous test may
            // already have moved on.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws. The checked Exception is caught immediately and rethrown wrapped, so the
     * method signature needs no throws clause.
     */
    public void throwWrappedError1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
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

    public void throwWrappedError2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates a fresh Date for each call, so separate calls never share an object.
     */
    public java.util.Date currentDate1() {
        return new java.util.Date();
    }
    public java.util.Date currentDate2() {
        return new java.util.Date();
    }
    public java.util.Date currentDate3() {
        return new java.util.Date();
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
    public java.util.Date currentDate4() {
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

    public void throwWrappedError3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void compareClockTicks5() {
        final long time = System.currentTimeMillis();

        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void compareClockTicks6() {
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
     * The RuntimeException carries the caught Exception as its cause, keeping the message "Failed"
     * reachable through getCause().
     */
    public void throwWrappedError4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void compareClockTicks7() {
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
     * Result varies run to run: which message prints depends on how many milliseconds pass between
     * the stored read and the later reads.
     */
    public void compareClockTicks8() {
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
