/* Framework stand-in: a detail service. */
package kd.ebg.aqap.business.detail.atomic;

import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractDetailImpl extends AbstractBankServiceImpl<BankDetailRequest, List<DetailInfo>> {
}
