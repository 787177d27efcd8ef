package v0;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class OperationLogUtilsTest {

    /** The statistics read the value as the part after the only colon. */
    @Test
    public void operationsEndInColonAndTheNewValue() {
        String[] ops = {
                OperationLogUtils.changeOperation("+", new BigDecimal("1.5"), new BigDecimal("7.5")),
                OperationLogUtils.resetOperation(new BigDecimal("7.5")),
                OperationLogUtils.modifyOperation(new BigDecimal("7.5"))};
        for (String op : ops) {
            assertEquals(2, op.split(":").length);
            assertEquals("7.5", op.split(":")[1]);
        }
        assertEquals("+1.5 当前值:7.5", ops[0]);
    }
}
