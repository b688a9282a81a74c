/* Framework stand-in: picks the service that pays a payment. */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPretreatment extends IBankService {
    Class<? extends AbstractPaymentImpl> pretreatment(PaymentInfo paymentInfo);
}
