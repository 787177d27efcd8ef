package random;

import java.math.BigDecimal;
import java.util.Random;

/** Random decimals for the random numbers tab. */
public class RandomDecimals {

    private static final Random random = new Random();

    /**
     * A random number from min to max (both included) with the given number of decimal places,
     * each such value equally likely: there are (max - min) * 10^places + 1 of them.
     */
    public static double randomDecimal(int min, int max, int places) {
        long steps = (max - min) * BigDecimal.TEN.pow(places).longValue();
        long k = (long) (random.nextDouble() * (steps + 1));
        return BigDecimal.valueOf(min).add(BigDecimal.valueOf(k, places)).doubleValue();
    }
}
