/*
 * The business property config; this bank declares no business properties of its own.
 */
package kd.ebg.aqap.banks.ocbc.dc;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;

public class BankBusinessConfig extends BankPropertyConfig {
}
