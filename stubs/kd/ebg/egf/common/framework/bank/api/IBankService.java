/* Framework stand-in: a service that a connector registers. */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
}
