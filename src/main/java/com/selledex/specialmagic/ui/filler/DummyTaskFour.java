/*
 * Collects independent methods that share no state. Static methods print a fixed line and ignore
 * their argument. Instance methods return a fresh Date, compare successive clock reads, wrap an
 * exception, or loop without effect.
 */
package com.selledex.specialmagic.ui.filler;

public class DummyTaskFour {

    /**
     * Output goes to standard out, whatever args holds, even null.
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
     * Each call yields a distinct Date object, so callers may modify it without affecting other
     * results.
     */
    public java.util.Date currentDate1() {
        return new java.util.Date();
    }
    /**
     * The three outcomes depend on separate reads. With time = 500, reads of 500 and then 500
     * print the "stood still" line. Reads of 500 and then 502 print the last line.
     */
    public void compareClockTicks1() {
        final long time = System.currentTimeMillis();

        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public java.util.Date currentDate2() {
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

    /**
     * The wrapped Exception becomes the cause, so getCause() on the thrown RuntimeException
     * returns it with message "Failed".
     */
    public void throwWrappedError1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public java.util.Date currentDate3() {
        return new java.util.Date();
    }
    public void throwWrappedError2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
    public java.util.Date currentDate4() {
        return new java.util.Date();
    }
    public void throwWrappedError3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
    public java.util.Date currentDate5() {
        return new java.util.Date();
    }
    public void throwWrappedError4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
    public java.util.Date currentDate6() {
        return new java.util.Date();
    }
    public java.util.Date currentDate7() {
        return new java.util.Date();
    }
    public java.util.Date currentDate8() {
        return new java.util.Date();
    }

    /**
     * Exactly ten iterations; nothing in the body touches state.
     */
    public void spinLoop() {
        for (int i = 0; i<10; i++) {
            // No magic here...
        }
    }

}
