/* Framework stand-in: a connector's business property config. */
package kd.ebg.aqap.common.framework.properties;

public class BankPropertyConfig {
}
