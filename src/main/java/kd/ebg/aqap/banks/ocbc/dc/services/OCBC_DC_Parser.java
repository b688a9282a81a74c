/*
 * Reads a reply's header from opRep: the return code FHDM (000000 for success) and message FHXX.
 */
package kd.ebg.aqap.banks.ocbc.dc.services;

import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;

public class OCBC_DC_Parser {

    public static BankResponse parseHeader(Element opRep) {
        BankResponse bankRsp = new BankResponse();
        bankRsp.setResponseCode(opRep.getChildTextTrim("FHDM"));
        bankRsp.setResponseMessage(opRep.getChildTextTrim("FHXX"));
        return bankRsp;
    }
}
