/*
 * Wraps one shared Random for bounded int and long values.
 */
package oms.mmc.util;

import java.util.Random;

public final class RandomUtils {

    private static Random random = new Random();

    public static int nextInt(int count) {
        // count must be positive, or Random.nextInt throws IllegalArgumentException, and the
        // result is in 0 to count-1.
        return random.nextInt(count);
    }

    public static long nextLong(long start, long end) {
        long n = random.nextLong();
        // The result is in start to end-1: for start 10, end 15 and n = -7, -7 % 5 = -2, its
        // absolute value is 2, and the result is 12. end equal to start divides by zero.
        return Math.abs(n % (end - start)) + start;
    }

}
