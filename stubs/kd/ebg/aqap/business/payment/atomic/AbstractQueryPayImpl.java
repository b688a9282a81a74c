/* Framework stand-in: a payment status service. */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractQueryPayImpl extends AbstractBankServiceImpl<PaymentInfo, PaymentInfo> {
}
