/* Framework stand-in: a payment service. */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

public abstract class AbstractPaymentImpl extends AbstractBankServiceImpl<PaymentInfo, PaymentInfo> {
}
