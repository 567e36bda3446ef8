/*
 * Produces keys from random UUIDs instead of stored counters, so the sequence name is ignored and
 * counters cannot be created. String keys are the UUID text, with an optional prefix. The numeric
 * key packs that text's bytes into one large number, and the long variant has no usable value.
 */
package hone.core.jdbc.key;

import java.math.BigDecimal;
import java.util.UUID;

public class DefaultUUIDKeyGenerator implements KeyGenerator {

    public void createSequence(String sequenceName) {
        throw new UnsupportedOperationException("createSequence is not supported.");
    }

    public void createSequence(String sequenceName, BigDecimal initVal) {
        throw new UnsupportedOperationException("createSequence is not supported.");
    }

    public long getNextLongValue(String sequenceName) {
        // UUID 사용시 long 타입으로의 전환을 할 수 없어 -1 을 리턴한다.
        return -1;
    }

    public String getNextStringValue(String sequenceName) {
        return UUID.randomUUID().toString();
    }

    public String getNextStringValue(String sequenceName, String prefix) {
        if (prefix == null || prefix.length() < 1) return getNextStringValue(sequenceName);
        return prefix + getNextStringValue(sequenceName);
    }

    /**
     * Each call draws a fresh UUID, so this number is unrelated to any earlier string key.
     */
    public BigDecimal getNextValue(String sequenceName) {
        String newId = getNextStringValue(sequenceName);
        // BigDecimal 타입으로 변환
        byte[] bytes = newId.getBytes();
        BigDecimal bd = BigDecimal.valueOf(0L);
        // Reads the bytes as a base-256 number, most significant first: bytes {1, 2} give 1*256+2
        // = 258; getBytes uses the platform default charset.
        for (int i = 0; i < bytes.length; i++) {
            bd = bd.multiply(new BigDecimal(256));
            bd = bd.add(new BigDecimal(bytes[i] & 0xFF));
        }
        return bd;
    }
}
