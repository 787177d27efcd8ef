package random;

import static org.junit.Assert.assertEquals;

import java.util.TreeSet;

import org.junit.Test;

public class RandomDecimalsTest {

    @Test
    public void drawsEveryValueOfTheRangeWithThePlacesAndNoOther() {
        TreeSet<Double> seen = new TreeSet<>();
        for (int i = 0; i < 3000; i++) {
            seen.add(RandomDecimals.randomDecimal(2, 3, 1));
        }
        assertEquals("[2.0, 2.1, 2.2, 2.3, 2.4, 2.5, 2.6, 2.7, 2.8, 2.9, 3.0]", seen.toString());
    }
}
