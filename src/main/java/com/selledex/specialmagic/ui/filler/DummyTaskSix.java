/*
 * Bundles self-contained methods with no fields. Static methods print a greeting. Instance methods
 * create a Date, compare clock reads, throw a wrapped exception, or loop ten times. Calls are
 * independent, so order and repetition do not matter.
 */
package com.selledex.specialmagic.ui.filler;

public class DummyTaskSix {

    /**
     * The parameter is unused, so passing null or an empty array behaves the same.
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
     * Returns a new Date set to the current time in milliseconds. Nothing is cached between calls.
     */
    public java.util.Date currentDate1() {
        return new java.util.Date();
    }
    /**
     * The first read is fixed in time, and each later branch test reads the clock once more. With
     * time = 3000, reads of 3000 and 3000 print "Time stood still!". Reads of 3000 and 3001 print
     * the forward line.
     */
    public void compareClockTicks1() {
        final long time = System.currentTimeMillis();

        // Reached only if the system wall clock went back after the first read, since
        // currentTimeMillis is not monotonic.
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three-way comparison; the outcome depends on how many milliseconds pass between the
     * reads.
     */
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
     * The try always throws, so control always reaches the catch. The method always exits with a
     * RuntimeException whose cause carries "Failed".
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

    public void throwWrappedError4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body, producing no output or result.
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

}
