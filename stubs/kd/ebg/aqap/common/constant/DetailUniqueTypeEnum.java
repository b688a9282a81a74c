/* Framework stand-in: the types of the fields that make a detail unique. */
package kd.ebg.aqap.common.constant;

public enum DetailUniqueTypeEnum {
    STRING;

    public String getType() {
        return name().toLowerCase();
    }
}
