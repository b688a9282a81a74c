/* Framework stand-in: gives a detail row its sequence id. */
package kd.ebg.egf.common.framework.bank.api;

import kd.ebg.aqap.common.model.DetailInfo;

public interface IBankDetailSeqIDCreator {
    String createSeqID(DetailInfo detail);
}
