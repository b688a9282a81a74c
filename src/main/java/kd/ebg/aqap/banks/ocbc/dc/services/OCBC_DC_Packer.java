/*
 * The request envelope of every service: opReq holds the header (serial number, request time,
 * login values) and an empty ReqParam. The message head is the body's byte length, eight digits.
 */
package kd.ebg.aqap.banks.ocbc.dc.services;

import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import kd.ebg.aqap.banks.ocbc.dc.OcbcDcMetaDataImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class OCBC_DC_Packer {

    public static Element createRoot() {
        Element root = new Element("OCBC");
        Element opReq = new Element("opReq");
        root.addContent(opReq);
        JDomUtils.addChild(opReq, "JYLS", UUID.randomUUID().toString().replace("-", ""));
        JDomUtils.addChild(opReq, "QQSJ", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        for (String key : new String[]{OcbcDcMetaDataImpl.YHIDKHID, OcbcDcMetaDataImpl.KHBH, OcbcDcMetaDataImpl.YHID}) {
            JDomUtils.addChild(opReq, key, RequestContextUtils.getBankParameterValue(key));
        }
        opReq.addContent(new Element("ReqParam"));
        return root;
    }

    public static String createMessageWithHead(String message) {
        int length = message.getBytes(Charset.forName(RequestContextUtils.getCharset())).length;
        return String.format("%08d", length) + message;
    }
}
