/*
 * Every payment here is a company transfer, so each one goes to PaymentImpl.
 */
package kd.ebg.aqap.banks.ocbc.dc.services.payment;

import kd.ebg.aqap.banks.ocbc.dc.services.payment.company.PaymentImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.common.model.PaymentInfo;

public class PretreatmentImpl implements IPretreatment {

    @Override
    public Class<? extends AbstractPaymentImpl> pretreatment(PaymentInfo paymentInfo) {
        return PaymentImpl.class;
    }
}
