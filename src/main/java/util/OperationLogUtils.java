package util;

import java.math.BigDecimal;

/**
 * The operation text of a counter log entry. It ends in ":" and the resulting value, with no
 * colon before (the statistics read the value after the colon).
 */
public class OperationLogUtils {

    /** E.g. "+1 当前值:6". */
    public static String changeOperation(String sign, BigDecimal step, BigDecimal newValue) {
        return sign + step.toPlainString() + " 当前值:" + newValue.toPlainString();
    }

    public static String resetOperation(BigDecimal newValue) {
        return "重置 当前值:" + newValue.toPlainString();
    }

    public static String modifyOperation(BigDecimal newValue) {
        return "修改 当前值:" + newValue.toPlainString();
    }
}
