package random;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/** Random decimals for the random numbers tab. */
public class RandomDecimals {

    private static final Random random = new Random();

    /**
     * A random number from min to max (both included) with the given number of decimal places,
     * each such value equally likely: there are (max - min) * 10^places + 1 of them.
     */
    public static double randomDecimal(int min, int max, int places) {
        BigDecimal steps = BigDecimal.valueOf((long) max - min).multiply(BigDecimal.TEN.pow(places));
        BigDecimal k = steps.add(BigDecimal.ONE).multiply(new BigDecimal(random.nextDouble())).setScale(0, RoundingMode.FLOOR);
        return BigDecimal.valueOf(min).add(k.movePointLeft(places)).doubleValue();
    }
}
