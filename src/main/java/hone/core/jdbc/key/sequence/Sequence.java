/*
 * Holds a named sequence's start and current numbers as BigDecimal; the current number falls back
 * to the start value while none is set.
 */
package hone.core.jdbc.key.sequence;

import java.math.BigDecimal;

/**
 * 시퀀스. 새로운 시퀀스의 현재 번호는 시작값(기본 1)이다.
 * 
 */
public class Sequence {

    private String name;
    private BigDecimal startValue = BigDecimal.ONE;
    private BigDecimal currentValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getStartValue() {
        return startValue;
    }

    public void setStartValue(BigDecimal startValue) {
        this.startValue = startValue;
    }

    /**
     * @return 현재 시퀀스 번호, 지정되지 않았으면 시작값
     */
    public BigDecimal getCurrentValue() {
        // E.g. with start 100 and no current value this returns 100; calling setCurrentValue(null)
        // brings the fallback back.
        return currentValue != null ? currentValue : startValue;
    }

    public void setCurrentValue(BigDecimal currentValue) {
        this.currentValue = currentValue;
    }
}
